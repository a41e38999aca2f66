/*
 * ErrorCallback for the pay page that shows each reported message through showMessage and drops
 * the error code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PayMessageListener implements ErrorCallback {

	final OtcActiyTransPay payActivity;

	PayMessageListener(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void onError(int errorCode, String message) {
		payActivity.showMessage(message);
	}
}
