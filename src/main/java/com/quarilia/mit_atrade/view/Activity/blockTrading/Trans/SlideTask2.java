/*
 * Adds nothing to SlideTask; it only passes the activity to its constructor.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 右侧菜单滑动动画（同 SlideTask）
 */
public final class SlideTask2 extends SlideTask {

	public SlideTask2(ActiyTransBase activity) {
		super(activity);
	}
}
