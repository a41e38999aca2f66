/*
 * Error callback used by the deal summary task's error dialog; it shows the message on that task's
 * deal screen and ignores the code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 
 * 失败时提示回调
 */
final class DealErrorListener implements ErrorCallback
{
	DealErrorListener(DealLoadTask dealLoadtask)
	{
		this.dealLoader = dealLoadtask;
	}

	@Override
	public final void onError(int code, String msg)
	{
		dealLoader.deal.showError(msg);
	}

	final DealLoadTask dealLoader;
}
