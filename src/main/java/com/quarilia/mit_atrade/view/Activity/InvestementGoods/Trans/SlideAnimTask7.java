/*
 * A slide animation step for IGoodsActiyTransRevoke. Each step distance goes to
 * IGoodsActiyTransRevoke.slidePanels.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransRevoke)
 */
final class SlideAnimTask7 extends SlideStepTask {
	final IGoodsActiyTransRevoke revoke;

	SlideAnimTask7(IGoodsActiyTransRevoke revoke) {
		this.revoke = revoke;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransRevoke.slidePanels(revoke, distance);
	}
}
