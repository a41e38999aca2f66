package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 交易登录界面的消息处理
 */
final class LoginHandler extends Handler {
	final ActiyTransLogin login;

	LoginHandler(ActiyTransLogin login) {
		this.login = login;
	}

	/**
	 * Every message, including the what 1 login result, goes to dispatchLoginMessage.
	 */
	@Override
	public final void handleMessage(Message msg) {
		ActiyTransLogin.dispatchLoginMessage(login, msg);
	}
}
