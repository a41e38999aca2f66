/*
 * A slide animation step for IGoodsActiyTransQueryHisDeal. Each step distance goes to
 * IGoodsActiyTransQueryHisDeal.moveLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransQueryHisDeal)
 */
final class SlideAnimTask5 extends SlideStepTask {
	final IGoodsActiyTransQueryHisDeal deal;

	SlideAnimTask5(IGoodsActiyTransQueryHisDeal deal) {
		this.deal = deal;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransQueryHisDeal.moveLayouts(deal, distance);
	}
}
