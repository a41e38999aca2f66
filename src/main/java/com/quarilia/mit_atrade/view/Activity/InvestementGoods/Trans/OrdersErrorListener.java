/*
 * Request error callback for the IGoodsActiyTransQueryHisOrders screen; the state code is ignored
 * and the description goes to showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class OrdersErrorListener implements ErrorCallback {
	final IGoodsActiyTransQueryHisOrders orders;

	OrdersErrorListener(IGoodsActiyTransQueryHisOrders orderQuery) {
		this.orders = orderQuery;
	}

	@Override
	public void onError(int state, String description) {
		this.orders.showMessage(description);
	}
}
