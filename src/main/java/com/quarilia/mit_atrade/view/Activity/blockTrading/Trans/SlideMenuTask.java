/*
 * Holds nothing extra; every call reaches SlideTask's stepping and moving code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 右侧菜单滑动动画（同 SlideTask）
 */
public final class SlideMenuTask extends SlideTask {

	public SlideMenuTask(ActiyTransBase activity) {
		super(activity);
	}
}
