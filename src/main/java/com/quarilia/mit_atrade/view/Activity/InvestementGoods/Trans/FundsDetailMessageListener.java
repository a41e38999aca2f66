/*
 * Request error callback for the IGoodsActiyTransFundsDetail screen; the error code is dropped and
 * errorMsg is passed to showMessage unchanged.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class FundsDetailMessageListener implements ErrorCallback {
	final IGoodsActiyTransFundsDetail activity;

	FundsDetailMessageListener(IGoodsActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int errorCode, String errorMsg) {
		activity.showMessage(errorMsg);
	}
}
