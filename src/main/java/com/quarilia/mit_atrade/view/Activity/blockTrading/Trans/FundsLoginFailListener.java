/*
 * Error callback that forwards a failure message to the funds login screen's showError; the error
 * code is not used.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 
 * 失败时提示回调
 */
final class FundsLoginFailListener implements ErrorCallback
{
	FundsLoginFailListener(ActiyTransFundsLogin login)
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
