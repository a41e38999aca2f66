/*
 * Error callback for the gain activity that shows the message through showError and ignores the
 * numeric code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class GainErrorListener implements ErrorCallback 
{
	final IGoodsActiyTransGain activity;
	
	GainErrorListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message) 
	{
		this.activity.showError(message);
	}
}
