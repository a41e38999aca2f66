package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 银行余额页面处理消息的 Handler子类
 */
final class BankLeftHandler extends Handler {
	final ActiyTransBankLeft activity;

	BankLeftHandler(ActiyTransBankLeft a) {
		activity = a;
	}

	/**
	 * Every message, whatever its what code, goes to ActiyTransBankLeft.handleResult on the
	 * handler's thread.
	 */
	@Override
	public final void handleMessage(Message msg) {
		ActiyTransBankLeft.handleResult(activity, msg);
	}
}
