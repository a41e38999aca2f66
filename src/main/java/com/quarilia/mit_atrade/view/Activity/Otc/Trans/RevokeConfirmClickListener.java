/*
 * Dialog button handler that starts a revoke submission: it closes the confirmation dialog, shows
 * the activity's loading dialog, then starts a RevokeSubmitThread whose reply arrives as message 2
 * on the activity's handler.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

/**
 * 撤单确认点击监听
 * 
 */
final class RevokeConfirmClickListener implements DialogInterface.OnClickListener {
	final OtcActiyTransRevoke revokeActivity;

	RevokeConfirmClickListener(OtcActiyTransRevoke revokeActivity) {
		this.revokeActivity = revokeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		revokeActivity.loadingDialog.setTitle("操作已经提交");
		LoadingDialog.setLoadingText("请稍候……");
		revokeActivity.loadingDialog.show();
		// The thread is kept in revokeWorker on the activity; the loading dialog stays open until
		// message 2 is handled.
		revokeActivity.revokeWorker = new RevokeSubmitThread(revokeActivity);
		revokeActivity.revokeWorker.start();

	}
}
