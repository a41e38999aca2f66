/*
 * Handler that passes every message, whatever its what, to ActiyWelcome.handleRegisterResult
 * together with the welcome instance it was built with.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理,交给欢迎页处理
 */
final class WelcomeHandler extends Handler {
	final ActiyWelcome welcome;

	WelcomeHandler(ActiyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void handleMessage(Message message) {
		ActiyWelcome.handleRegisterResult(welcome, message);
	}
}
