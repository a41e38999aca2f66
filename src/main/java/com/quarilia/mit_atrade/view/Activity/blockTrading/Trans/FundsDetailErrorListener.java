/*
 * Error callback that passes the failure message to the funds detail screen's showError, ignoring
 * the error code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 
 * 失败回调
 */
final class FundsDetailErrorListener implements ErrorCallback
{
	FundsDetailErrorListener(ActiyTransFundsDetail detail)
	{
		this.detail = detail;
	}
	
	@Override
	public final void onError(int code, String msg)
	{
		detail.showError(msg);
	}
	
	final ActiyTransFundsDetail detail;
}
