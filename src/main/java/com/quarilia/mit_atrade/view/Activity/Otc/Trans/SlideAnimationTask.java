/*
 * No logic of its own; the constructor just forwards the page upward.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 异步任务
 * 按步长分段移动OtcActiyTransBankLeft的主布局和右侧菜单
 */
final class SlideAnimationTask extends SlideAnimTask {

	SlideAnimationTask(OtcActiyTransBankLeft page) {
		super(page);
	}
}
