/*
 * Error callback that shows the friendly message on the welcome page and ignores the error code.
 */
package com.quarilia.mit_atrade.view.Activity;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 处理消息回调
 */
final class WelcomeMessageCallback implements ErrorCallback {
	final ActiyWelcome welcome;

	WelcomeMessageCallback(ActiyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onError(int errorCode, String friendlyMessage) {
		welcome.showMessage(friendlyMessage);
	}
}
