/*
 * Click handler that closes the base screen's exit popup, doing nothing when the popup is null or
 * not showing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

/**
 * 关闭对话框点击事件监听
 */
final class DismissDialogClickListener implements View.OnClickListener {
	final OtcActiyTransBase base;

	DismissDialogClickListener(OtcActiyTransBase base) {
		this.base = base;
	}

	@Override
	public final void onClick(View view) {
		if ((this.base.exitPopup == null) || (!this.base.exitPopup.isShowing())) {
			return;
		}
		this.base.exitPopup.dismiss();
	}
}
