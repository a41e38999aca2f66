/*
 * Error callback that shows the message text through the open-position screen's showMessage rather
 * than showError, and ignores the error code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 消息错误监听适配器
 */
final class MessageErrorListener implements ErrorCallback {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	MessageErrorListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		position.showMessage(errorMessage);
	}
}
