/*
 * A slide animation step for IGoodsActiyTransFundsDetail. Each step distance is passed to
 * IGoodsActiyTransFundsDetail.moveLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransFundsDetail)
 */
final class SlideAnimTask2 extends SlideStepTask {
	final IGoodsActiyTransFundsDetail detail;

	SlideAnimTask2(IGoodsActiyTransFundsDetail detail) {
		this.detail = detail;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransFundsDetail.moveLayouts(detail, distance);
	}
}
