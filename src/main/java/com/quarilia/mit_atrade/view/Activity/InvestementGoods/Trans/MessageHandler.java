package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * Must be created on a thread with a Looper. Every message is passed to handleMessage as is.
 */
final class MessageHandler extends Handler
{
	final IGoodsActiyTransSell activity;
    
    MessageHandler(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
	@Override
	public final void handleMessage(Message message)
	{
		IGoodsActiyTransSell.handleMessage(activity, message);
	}
}
