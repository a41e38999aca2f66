/*
 * Error callback for the open-position screen: each reported error shows its message through
 * showError, and the error code is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class AccountErrorListener implements ErrorCallback {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;
	AccountErrorListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		position.showError(errorMessage);
	}
}
