/*
 * A slide animation step for IGoodsActiyTransQueryPassed. Each step distance goes to
 * passed.slideContent.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransQueryPassed)
 */
final class SlideAnimTask6 extends SlideStepTask {
	final IGoodsActiyTransQueryPassed passed;

	SlideAnimTask6(IGoodsActiyTransQueryPassed passed) {
		this.passed = passed;
	}

	@Override
	protected final void move(int distance) {
		passed.slideContent(distance);
	}
}
