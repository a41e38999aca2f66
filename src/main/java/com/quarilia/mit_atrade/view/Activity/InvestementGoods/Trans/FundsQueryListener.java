/*
 * Request error callback for the IGoodsActiyTransGain screen; it ignores the code and passes the
 * message to the screen's showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class FundsQueryListener implements ErrorCallback 
{
	final IGoodsActiyTransGain activity;
	
	FundsQueryListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message) 
	{
		this.activity.showMessage(message);
	}
}
