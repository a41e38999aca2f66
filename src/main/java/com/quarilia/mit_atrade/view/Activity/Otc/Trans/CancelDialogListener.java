/*
 * Dialog click handler that re-enables the open-position screen's submit button and then closes
 * the dialog, submitting nothing, whichever button was pressed.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 委托取消监听器
 * 
 * 
 */
final class CancelDialogListener implements
		DialogInterface.OnClickListener {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransOpenPosition position;

	CancelDialogListener(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		position.submitButton.setEnabled(true);
		dialog.dismiss();
	}
}
