/*
 * Only narrows the constructor's page type; SlideAnimTask does all the stepping.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 异步任务
 * 按步长分段移动OtcActiyTransMarketCP的主布局和右侧菜单
 */
final class SlideAnimTask2 extends SlideAnimTask {

	SlideAnimTask2(OtcActiyTransMarketCP page) {
		super(page);
	}
}
