/*
 * Receives the message OrdersQueryTask posts with the query result map and passes it, with the
 * owning screen, to handleOrdersMessage on this handler's thread.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class OrdersHandler extends Handler {
	final IGoodsActiyTransQueryHisOrders orders;

	/**
	 * 申报处理
	 * @param orderQuery
	 */
	OrdersHandler(IGoodsActiyTransQueryHisOrders orderQuery) {
		this.orders = orderQuery;
	}

	@Override
	public void handleMessage(Message msg) {
		IGoodsActiyTransQueryHisOrders.handleOrdersMessage(this.orders, msg);
	}
}
