/*
 * Request error callback for the IGoodsActiyTransGain screen that sends the message to showError
 * rather than showMessage, ignoring the code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class GainResultListener implements ErrorCallback 
{
	final IGoodsActiyTransGain activity;
	
	GainResultListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message) 
	{
		this.activity.showError(message);
	}
}
