/*
 * Error callback that shows the given message as a toast on OtcActiyTransFundsDetail and ignores
 * the numeric result code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class FundsDetailErrorCallback implements ErrorCallback {
	final OtcActiyTransFundsDetail activity;

	FundsDetailErrorCallback(OtcActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int result, String message) {
		this.activity.showToast(message);
	}
}
