/*
 * Dialog click handler that passes the message it was built with to the owning LogoutTask's
 * onConfirm, whichever button was pressed, and then dismisses the dialog.
 */
package com.quarilia.mit_atrade.util;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final LogoutTask owner;
	// ----创建一个String类型的链接
	private final String message;

	ConfirmClickListener(final LogoutTask task, final String msg) {
		this.owner = task;
		this.message = msg;
	}

	/**
	 * 重写的OnClick方法
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {

		owner.onConfirm(message);

		// Runs only after onConfirm returns, so if onConfirm throws, the dialog stays open.
		dialog.dismiss();
	}
}
