/*
 * Handler bound to the looper of the thread that creates it; each message goes unchanged to
 * IGoodsActiyTransGain.handleResponse.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class GainHandler extends Handler 
{

	final IGoodsActiyTransGain activity;
	
	GainHandler(IGoodsActiyTransGain activity) 
	{
		super();
		this.activity = activity;
	}

    @Override
    public final void handleMessage(Message msg) 
    {
    	IGoodsActiyTransGain.handleResponse(this.activity, msg);
    }
    
}
