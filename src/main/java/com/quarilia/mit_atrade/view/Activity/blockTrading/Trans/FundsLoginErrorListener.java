/*
 * Error callback that shows the failure message on the funds login screen through showError and
 * ignores the code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 
 * 失败回调
 */
final class FundsLoginErrorListener implements ErrorCallback
{
	FundsLoginErrorListener(ActiyTransFundsLogin login)
	{
		this.login = login;
	}
	
	@Override
	public final void onError(int code, String msg)
	{
		login.showError(msg);
	}
	
	final ActiyTransFundsLogin login;
}
