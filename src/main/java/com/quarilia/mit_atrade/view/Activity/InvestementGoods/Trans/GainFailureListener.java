package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class GainFailureListener implements ErrorCallback 
{
	final IGoodsActiyTransGain activity;
	
	GainFailureListener(IGoodsActiyTransGain activity) 
	{
		this.activity = activity;
	}

	/**
	 * Same as GainErrorListener: the message is shown and the code is ignored.
	 */
	@Override
	public final void onError(int code, String message) 
	{
		this.activity.showError(message);
	}
}
