/*
 * Error callback that ignores the code and shows the message text through own.showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 将回调消息显示给用户
 */
final class OwnResultCallback implements ErrorCallback {
	final ActiyTransOwn own;

	OwnResultCallback(ActiyTransOwn own) {
		this.own = own;
	}

	@Override
	public void onError(int errorCode, String message) {
		own.showMessage(message);
	}
}
