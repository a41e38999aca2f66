/*
 * Handler that sends every received message, with its gain screen, to the static
 * ActiyTransGain.handleResponse.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * 获取有无处理者
 */
final class GainHandler extends Handler
{
	GainHandler(ActiyTransGain gain)
	{
		this.gain = gain;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		ActiyTransGain.handleResponse(gain, msg);
	}

	final ActiyTransGain gain;
}
