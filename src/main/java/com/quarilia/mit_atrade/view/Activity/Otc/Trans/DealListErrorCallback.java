/*
 * Given to requestHelper.handleError by DealListHandler; shows the error message as a toast on the
 * handler's activity and ignores the result code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DealListErrorCallback implements ErrorCallback {
	final DealListHandler handler;

	DealListErrorCallback(DealListHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onError(int result, String message) {
		this.handler.activity.showToast(message);
	}
}
