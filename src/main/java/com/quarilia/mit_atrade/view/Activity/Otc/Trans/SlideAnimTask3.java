/*
 * Pure subclass: every step and move is inherited from SlideAnimTask.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 异步任务
 * 按步长分段移动OtcActiyTransPay的主布局和右侧菜单
 */
final class SlideAnimTask3 extends SlideAnimTask {

	SlideAnimTask3(OtcActiyTransPay page) {
		super(page);
	}
}
