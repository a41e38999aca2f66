/*
 * Error callback for ProductQuoteTask that shows the error message on the task's screen; the error
 * code is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ProductQuoteErrorCallback implements ErrorCallback {
	final ProductQuoteTask task;

	ProductQuoteErrorCallback(ProductQuoteTask parm1) {
		task = parm1;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		task.position.showMessage(errorMessage);
	}

}
