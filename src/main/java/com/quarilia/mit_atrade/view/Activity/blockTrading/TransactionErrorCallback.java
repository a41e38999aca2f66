/*
 * Forwards an error message from a response handler to ActiyTransaction's showError, showing only
 * the message.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class TransactionErrorCallback implements ErrorCallback {
	final ActiyTransaction transaction;

	TransactionErrorCallback(ActiyTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public final void onError(int code, String message) {
		transaction.showError(message);
	}
}
