/*
 * Dismisses the activity's popupWindow on click; nothing happens when it is null or not showing.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

/**
 * 关闭当前显示的对话框
 */
final class DismissDialogListener implements View.OnClickListener {

	DismissDialogListener(ActiyBase activity) {
		this.base = activity;
	}

	final ActiyBase base;

	@Override
	public final void onClick(View v) {

		if (this.base.popupWindow != null && this.base.popupWindow.isShowing()) {
			this.base.popupWindow.dismiss();
		}

	}

}
