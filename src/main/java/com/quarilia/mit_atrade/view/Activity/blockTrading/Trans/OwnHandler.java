package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 持仓界面的消息处理
 */
final class OwnHandler extends Handler {
	final ActiyTransOwn own;

	OwnHandler(ActiyTransOwn own) {
		this.own = own;
	}

	/**
	 * Every message goes to handleOrderMessage on the thread that created this handler.
	 */
	@Override
	public final void handleMessage(Message msg) {
		own.handleOrderMessage(msg);
	}
}
