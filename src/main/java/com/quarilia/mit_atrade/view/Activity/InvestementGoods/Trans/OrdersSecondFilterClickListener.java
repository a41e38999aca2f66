/*
 * Does the same reset as the begin-date filter but opens the end-date dialog. Paging goes back to
 * page 0 moving forward, totals and last-page count are reset, and autoRefresh is armed so the
 * next valid pick runs one query.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

final class OrdersSecondFilterClickListener implements View.OnClickListener {
	final IGoodsActiyTransQueryHisOrders orders;

	/**
	 * 按日期筛选（第二个日期选择框）
	 * @param orderQuery
	 */
	OrdersSecondFilterClickListener(IGoodsActiyTransQueryHisOrders orderQuery) {
		this.orders = orderQuery;
	}

	@Override
	public void onClick(final View v) {
		this.orders.pageDirection = 1;
		this.orders.currentPage = 0;
		IGoodsActiyTransQueryHisOrders.resetTotalPages(this.orders);
		IGoodsActiyTransQueryHisOrders.resetLastPageCount(this.orders);
		orders.autoRefresh = true;

		orders.endDateDialog.show();
	}
}
