/*
 * Error callback handed to the toaster when a failed quote reply carries a message. It shows that
 * message through the owning task's editor.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 加载自选行情回调
 */
final class LoadQuotesCallback implements ErrorCallback
{
	final LoadQuotesTask task;
	
	LoadQuotesCallback(LoadQuotesTask owner)
	{
		task = owner;
	}
	
	@Override
	public final void onError(int returnCode, String msg)
	{
		task.editor.showError(msg);
	}

}
