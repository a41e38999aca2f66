/*
 * Error callback that shows the server's message through the payment screen's showMessage rather
 * than showError.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PayMessageCallback implements ErrorCallback
{
	PayMessageCallback(ActiyTransPay parent)
	{
		this.owner = parent;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		owner.showMessage(errorMessage);
	}

	private final ActiyTransPay owner;
}
