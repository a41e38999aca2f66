/*
 * Handler that passes each received message to the optional activity's handleUpdateMessage, on the
 * looper thread it was created on.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Handler;
import android.os.Message;

final class MessageHandler2 extends Handler
{
	final IGoodsActiyOptional activity;
	
	MessageHandler2(IGoodsActiyOptional owner)
	{
		activity = owner;
	}

	@Override
	public final void handleMessage(Message message)
	{
		activity.handleUpdateMessage(message);
	}
}
