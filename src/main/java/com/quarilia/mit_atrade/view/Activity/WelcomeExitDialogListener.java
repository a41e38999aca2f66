/*
 * Dialog button listener that dismisses the dialog and then finishes the welcome activity, closing
 * that page.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

/**
 * 对话框确认按钮监听,关闭页面
 */
final class WelcomeExitDialogListener implements DialogInterface.OnClickListener {
	final ActiyWelcome welcome;

	WelcomeExitDialogListener(ActiyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		welcome.finish();
	}
}
