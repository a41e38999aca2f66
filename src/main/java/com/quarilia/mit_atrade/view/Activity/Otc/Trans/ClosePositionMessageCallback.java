/*
 * Callback for the close-position screen that drops the code and shows the given text through
 * showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 消息回调函数
 */
final class ClosePositionMessageCallback implements ErrorCallback {
	final OtcActiyTransClosePosition position;

	ClosePositionMessageCallback(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onError(int code, String text) {
		this.position.showMessage(text);
	}
}
