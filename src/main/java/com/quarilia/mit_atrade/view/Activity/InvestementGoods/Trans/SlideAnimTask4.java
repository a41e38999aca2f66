/*
 * A slide animation step for IGoodsActiyTransGain. Each step distance goes to
 * IGoodsActiyTransGain.moveLayouts.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

/**
 * 侧滑菜单动画(IGoodsActiyTransGain)
 */
final class SlideAnimTask4 extends SlideStepTask {
	final IGoodsActiyTransGain gain;

	SlideAnimTask4(IGoodsActiyTransGain gain) {
		this.gain = gain;
	}

	@Override
	protected final void move(int distance) {
		IGoodsActiyTransGain.moveLayouts(gain, distance);
	}
}
