/*
 * Dialog button handler that re-enables OtcActiyTransSpecialCP's submitButton and then dismisses
 * the dialog, so another submission is possible once the dialog closes.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 对话框按钮监听，恢复提交按钮
 * 
 */
final class SpecialCpEnableClickListener implements
		DialogInterface.OnClickListener {
	final OtcActiyTransSpecialCP specialCpActivity;

	SpecialCpEnableClickListener(OtcActiyTransSpecialCP specialCpActivity) {
		this.specialCpActivity = specialCpActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		specialCpActivity.submitButton.setEnabled(true);
		dialog.dismiss();
	}
}
