/*
 * A slide animation step for IGoodsActiyTransSell. Each step distance goes to
 * IGoodsActiyTransSell.slideStep.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransSell)
 */
final class SlideMarginTask extends SlideStepTask {
	final IGoodsActiyTransSell sell;

	SlideMarginTask(IGoodsActiyTransSell sell) {
		this.sell = sell;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransSell.slideStep(sell, distance);
	}
}
