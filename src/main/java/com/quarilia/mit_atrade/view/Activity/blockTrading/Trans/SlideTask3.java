/*
 * Adds nothing to SlideTask; it only passes the activity to its constructor.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 右侧菜单滑动动画（同 SlideTask）
 */
public final class SlideTask3 extends SlideTask {

	public SlideTask3(ActiyTransBase activity) {
		super(activity);
	}
}
