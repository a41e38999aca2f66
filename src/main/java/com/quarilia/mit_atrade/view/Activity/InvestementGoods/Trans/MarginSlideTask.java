/*
 * A slide animation step for IGoodsActiyTransBuy. Each step distance goes to buy.shiftLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransBuy)
 */
final class MarginSlideTask extends SlideStepTask {
	final IGoodsActiyTransBuy buy;

	MarginSlideTask(IGoodsActiyTransBuy buy) {
		this.buy = buy;
	}

	@Override
	protected final void move(int distance) {
		buy.shiftLayouts(distance);
	}
}
