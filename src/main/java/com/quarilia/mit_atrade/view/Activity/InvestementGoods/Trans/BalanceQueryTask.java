/*
 * A slide animation step for IGoodsActiyTransQueryHisOrders. Each step distance is passed to
 * IGoodsActiyTransQueryHisOrders.moveLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransQueryHisOrders)
 */
final class BalanceQueryTask extends SlideStepTask {
	final IGoodsActiyTransQueryHisOrders orders;

	BalanceQueryTask(IGoodsActiyTransQueryHisOrders orders) {
		this.orders = orders;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransQueryHisOrders.moveLayouts(orders, distance);
	}
}
