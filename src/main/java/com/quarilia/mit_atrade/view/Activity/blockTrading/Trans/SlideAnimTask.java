/*
 * Adds no members; execute, doInBackground and onProgressUpdate are all inherited.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 右侧菜单滑动动画（同 SlideTask）
 */
public final class SlideAnimTask extends SlideTask {

	public SlideAnimTask(ActiyTransBase activity) {
		super(activity);
	}
}
