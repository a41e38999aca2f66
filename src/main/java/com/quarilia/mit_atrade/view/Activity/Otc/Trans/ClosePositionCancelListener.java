/*
 * Cancel handler for the close-position confirmation dialog.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 取消按钮点击事件监听
 */
final class ClosePositionCancelListener implements DialogInterface.OnClickListener {
	final OtcActiyTransClosePosition position;

	ClosePositionCancelListener(OtcActiyTransClosePosition position) {
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Turns the submit button back on before dismissing, so the user can submit again after
		// declining.
		this.position.submitButton.setEnabled(true);
		dialog.dismiss();
	}
}
