/*
 * A slide animation step for IGoodsActiyTransChangePswd. Each step distance goes to
 * pswd.shiftLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransChangePswd)
 */
final class SlideAnimTask extends SlideStepTask {
	final IGoodsActiyTransChangePswd pswd;

	SlideAnimTask(IGoodsActiyTransChangePswd pswd) {
		this.pswd = pswd;
	}

	@Override
	protected final void move(int distance) {
		pswd.shiftLayouts(distance);
	}
}
