/*
 * Forwards an error callback's message text to OtcActiyTransBankLeft.showErrorMessage on the
 * activity given at construction; the error number is not used.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 消息回调
 * 
 */
final class BankLeftMessageCallback implements ErrorCallback {
	final OtcActiyTransBankLeft bankLeftActivity;

	BankLeftMessageCallback(OtcActiyTransBankLeft bankLeftActivity) {
		this.bankLeftActivity = bankLeftActivity;
	}

	@Override
	public final void onError(int errorNo, String msg) {
		bankLeftActivity.showErrorMessage( msg);
	}
}
