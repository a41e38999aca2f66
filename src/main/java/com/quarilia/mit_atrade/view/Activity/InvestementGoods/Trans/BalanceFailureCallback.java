/*
 * Request error callback for the IGoodsActiyTransBankLeft screen; it ignores the state code and
 * shows the description through showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class BalanceFailureCallback implements ErrorCallback {
	final IGoodsActiyTransBankLeft left;

	BalanceFailureCallback(IGoodsActiyTransBankLeft bankLeft) {
		this.left = bankLeft;
	}

	@Override
	public void onError(int state, String description) {
		this.left.showMessage(description);
	}
}
