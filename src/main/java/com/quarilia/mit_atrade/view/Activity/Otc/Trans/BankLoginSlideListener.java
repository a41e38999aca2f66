/*
 * Drag listener for the bank login screen that ignores drag movement and, when a drag ends, has
 * the login screen settle its slide menu.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.view.widget.DragListener;

/**
 * 拖拽监听器函数
 * 监听拖拉条滑动事件
 */
final class BankLoginSlideListener implements DragListener {
	final OtcActiyTransBankLogin login;

	BankLoginSlideListener(OtcActiyTransBankLogin login) {
		this.login = login;
	}

	@Override
	public final void onDrag(float distance) {
	}

	@Override
	public final void onDragEnd() {
		OtcActiyTransBankLogin.settleSlideMenu(this.login);
	}
}
