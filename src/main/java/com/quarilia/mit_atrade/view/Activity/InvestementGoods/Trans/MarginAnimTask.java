/*
 * A slide animation step for IGoodsActiyTransDeal. Each step distance goes to deal.shiftLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransDeal)
 */
final class MarginAnimTask extends SlideStepTask {
	final IGoodsActiyTransDeal deal;

	MarginAnimTask(IGoodsActiyTransDeal deal) {
		this.deal = deal;
	}

	@Override
	protected final void move(int distance) {
		deal.shiftLayouts(distance);
	}
}
