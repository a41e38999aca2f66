/*
 * Dialog button handler that dismisses the dialog and then finishes OtcActiyTransSpecialCP, so the
 * dialog is closed before its activity ends.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 对话框按钮监听，关闭页面
 * 
 */
final class SpecialCpExitClickListener implements
		DialogInterface.OnClickListener {
	final OtcActiyTransSpecialCP specialCpActivity;

	SpecialCpExitClickListener(OtcActiyTransSpecialCP specialCpActivity) {
		this.specialCpActivity = specialCpActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		specialCpActivity.finish();
	}
}
