/*
 * Binds SlideAnimTask to OtcActiyTransChangePswd; it adds no members or overrides.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

/**
 * 异步任务
 * 按步长分段移动OtcActiyTransChangePswd的主布局和右侧菜单
 */
final class requestManager extends SlideAnimTask {

	requestManager(OtcActiyTransChangePswd page) {
		super(page);
	}
}
