/*
 * ErrorCallback for the pay page whose onError ignores both the code and the message, so reports
 * passed through it have no visible effect.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PayEmptyListener implements ErrorCallback {
	final OtcActiyTransPay payActivity;

	PayEmptyListener(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void onError(int errorCode, String message) {

	}
}
