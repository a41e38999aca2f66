/*
 * Finishes every open page through the application object, then dismisses base's dialog only when
 * it exists and is showing, so a null or hidden dialog is left untouched.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 关闭所有页面的按钮点击监听
 */
final class BaseButtonClickListener implements View.OnClickListener {
	final ActiyBase base;

	BaseButtonClickListener(ActiyBase base) {
		this.base = base;
	}

	@Override
	public final void onClick(View v) {
		// 关闭所有已经打开的页面
		ATradeApp.getInstance().finishAllActivities();
		// 关闭对话框
		if (base.dialog != null) {
			if (base.dialog.isShowing()) {
				base.dialog.dismiss();
			}
		}
	}
}
