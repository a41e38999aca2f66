/*
 * Error callback that passes the server's message to the payment screen's showError.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PayErrorCallback implements ErrorCallback
{
	PayErrorCallback(ActiyTransPay parent)
	{
		this.owner = parent;
	}

	@Override
	public final void onError(int errorCode, String errorMessage) {
		owner.showError(errorMessage);
	}

	private final ActiyTransPay owner;
}
