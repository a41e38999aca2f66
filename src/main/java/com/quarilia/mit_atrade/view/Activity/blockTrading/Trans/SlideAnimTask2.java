/*
 * Constructor only; the whole slide is inherited from SlideTask unchanged.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 右侧菜单滑动动画（同 SlideTask）
 */
public final class SlideAnimTask2 extends SlideTask {

	public SlideAnimTask2(ActiyTransBase activity) {
		super(activity);
	}
}
