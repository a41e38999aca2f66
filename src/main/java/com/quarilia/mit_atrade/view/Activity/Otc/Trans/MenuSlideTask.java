/*
 * Adds no behaviour; stepping and moving all come from SlideAnimTask.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 异步任务
 * 按步长分段移动OtcActiyTransGain的主布局和右侧菜单
 */
final class MenuSlideTask extends SlideAnimTask {

	MenuSlideTask(OtcActiyTransGain page) {
		super(page);
	}
}
