package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 异常信息处理函数
 */
final class ClosePositionErrorCallback implements ErrorCallback {
	final OtcActiyTransClosePosition position;

	ClosePositionErrorCallback(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	/**
	 * Code is ignored; only the text is shown.
	 */
	@Override
	public final void onError(int code, String text) {
		this.position.showMessage(text);
	}
}
