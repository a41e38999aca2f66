/*
 * Error callback for the funds-login activity that shows the message text through showError and
 * ignores the numeric code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class FundsLoginErrorListener implements ErrorCallback 
{

	final IGoodsActiyTransFundsLogin activity;
	
	FundsLoginErrorListener(IGoodsActiyTransFundsLogin activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message) 
	{
		this.activity.showError(message);
	}

}
