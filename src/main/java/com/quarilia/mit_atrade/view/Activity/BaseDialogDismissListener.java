/*
 * Dialog button listener that only dismisses the dialog that was clicked; onClick does not use the
 * stored base activity.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

/**
 * 对话框确定监听,关闭对话框
 */
final class BaseDialogDismissListener implements DialogInterface.OnClickListener {
	final ActiyBase base;

	BaseDialogDismissListener(ActiyBase base) {
		this.base = base;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
