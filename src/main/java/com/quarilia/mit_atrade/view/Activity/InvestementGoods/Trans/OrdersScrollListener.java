/*
 * Ignores drag progress. When a drag on the orders list ends, it asks the screen to settle its
 * slide through settleSlide.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

final class OrdersScrollListener implements DragListener {
	final IGoodsActiyTransQueryHisOrders orders;

	/**
	 * 成交列表滚动
	 * @param orderQuery
	 */
	OrdersScrollListener(IGoodsActiyTransQueryHisOrders orderQuery) {
		this.orders = orderQuery;
	}

	@Override
	public void onDrag(final float distance) {
	}

	@Override
	public void onDragEnd() {
		IGoodsActiyTransQueryHisOrders.settleSlide(this.orders);
	}
}
