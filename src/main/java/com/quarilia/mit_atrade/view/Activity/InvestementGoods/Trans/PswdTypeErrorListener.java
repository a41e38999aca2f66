/*
 * Request error callback for the IGoodsActiyTransFundsLogin screen; it ignores the code and passes
 * the message to the screen's showError.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PswdTypeErrorListener implements ErrorCallback 
{

	final IGoodsActiyTransFundsLogin activity;
	
	PswdTypeErrorListener(IGoodsActiyTransFundsLogin activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message) 
	{
		this.activity.showError(message);
	}

}
