/*
 * Confirm handler for the close-position dialog. It closes the dialog, shows the progress dialog
 * with a submitted title and a wait message, then starts the screen's quote task.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

/**
 * 确认按钮点击事件监听
 */
final class ClosePositionConfirmListener implements DialogInterface.OnClickListener {
	final OtcActiyTransClosePosition position;

	ClosePositionConfirmListener(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.position.submitButton.setEnabled(true);
		dialog.dismiss();
		this.position.progressDialog.setTitle("操作已经提交");
		LoadingDialog.setMessage("请稍候……");
		// The progress dialog is shown before the task starts, so the wait screen is up while the
		// task runs.
		this.position.progressDialog.show();
		OtcActiyTransClosePosition.startQuoteTask(this.position);
	}
}
