/*
 * Error callback that passes a load failure message to the gain screen's showError and does not
 * use the code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 
 * 失败时提示回调
 */
final class GainLoadFailListener implements ErrorCallback
{
	GainLoadFailListener(ActiyTransGain gain)
	{
		this.gain = gain;
	}

	@Override
	public final void onError(int code, String msg)
	{
		gain.showError(msg);
	}

	final ActiyTransGain gain;
}
