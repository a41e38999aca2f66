/*
 * Error callback that shows each reported error message on the open-position screen with
 * showError, regardless of its code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误回调，显示错误信息
 */
final class TradeErrorListener implements ErrorCallback {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	TradeErrorListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		position.showError(errorMessage);
	}
}
