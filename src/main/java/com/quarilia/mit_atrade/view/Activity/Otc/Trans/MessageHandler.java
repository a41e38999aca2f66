package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理类 <br>
 */
final class MessageHandler extends Handler {
	final OtcActiyTransClosePosition activity;

	/**
	 * Built with no Looper argument, so messages are handled on the looper of the creating thread.
	 */
	MessageHandler(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	@Override
	public final void handleMessage(Message message) {
		// Every message, whatever its what code, goes to handleMessage on the activity.
		OtcActiyTransClosePosition.handleMessage(activity, message);
	}
}
