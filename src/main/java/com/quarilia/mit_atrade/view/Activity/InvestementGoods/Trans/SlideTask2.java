/*
 * A slide animation step for IGoodsActiyTransQueryDistribution. Each step distance is passed to
 * distribution.shiftLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransQueryDistribution)
 */
final class SlideTask2 extends SlideStepTask {
	final IGoodsActiyTransQueryDistribution distribution;

	SlideTask2(IGoodsActiyTransQueryDistribution distribution) {
		this.distribution = distribution;
	}

	@Override
	protected final void move(int distance) {
		distribution.shiftLayouts(distance);
	}
}
