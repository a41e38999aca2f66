/*
 * Error callback that shows the failure message as a toast on the gain screen, ignoring the code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 
 * 提示回调
 */
final class GainErrorListener implements ErrorCallback
{
	GainErrorListener(ActiyTransGain gain)
	{
		this.gain = gain;
	}
	
	@Override
	public final void onError(int code, String msg)
	{
		gain.showToast(msg);
	}	
	
	final ActiyTransGain gain;
}
