/*
 * Adapts ErrorCallback to the bank page: each onError call passes only the message text to
 * showErrorMessage, and the error code is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/** 回调消息交给页面显示 */
final class BankLeftCallback implements ErrorCallback {
	final OtcActiyTransBankLeft bankLeft;

	BankLeftCallback(OtcActiyTransBankLeft bankLeft) {
		this.bankLeft = bankLeft;
	}

	@Override
	public final void onError(int errorCode, String message) {
		bankLeft.showErrorMessage(message);
	}
}
