/*
 * Dialog button handler that re-enables the revoke activity's handleButton and then dismisses the
 * dialog, so a cancelled revoke confirmation lets the user submit again.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 撤单取消点击监听
 * 
 */
final class RevokeCancelClickListener implements DialogInterface.OnClickListener {
	final OtcActiyTransRevoke revokeActivity;

	RevokeCancelClickListener(OtcActiyTransRevoke revokeActivity) {
		this.revokeActivity = revokeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		revokeActivity.handleButton.setEnabled(true);
		dialog.dismiss();
	}
}
