/*
 * A slide animation step for IGoodsActiyTransFundsLogin. Each step distance goes to
 * IGoodsActiyTransFundsLogin.moveLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransFundsLogin)
 */
final class SlideAnimTask3 extends SlideStepTask {
	final IGoodsActiyTransFundsLogin login;

	SlideAnimTask3(IGoodsActiyTransFundsLogin login) {
		this.login = login;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransFundsLogin.moveLayouts(login, distance);
	}
}
