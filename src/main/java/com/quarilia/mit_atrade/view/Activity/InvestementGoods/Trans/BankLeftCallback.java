package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Shows every error description to the user; the state code is ignored.
 */
final class BankLeftCallback implements ErrorCallback {
	final IGoodsActiyTransBankLeft left;

	BankLeftCallback(IGoodsActiyTransBankLeft bankLeft) {
		this.left = bankLeft;
	}

	@Override
	public void onError(int state, String description) {
		this.left.showMessage(description);
	}
}
