/*
 * Passed to ResponseHandler by QuotationLoadTask when a load fails with a message; it shows only
 * that message on the task's activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class QuotationLoadErrorCallback implements ErrorCallback {
	final QuotationLoadTask loadTask;

	QuotationLoadErrorCallback(QuotationLoadTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void onError(int code, String message) {
		loadTask.quotation.showError(message);
	}
}
