/*
 * DealMessageHandler passes this error callback to dataHolder.handleFailure; it shows the reported
 * message on the deal activity and ignores the error code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DealResultCallback implements ErrorCallback {
	final DealMessageHandler handler;

	DealResultCallback(DealMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
		handler.activity.showMessage(errorMsg);
	}
}
