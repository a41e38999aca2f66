/*
 * Dialog button handler whose click only dismisses the dialog, whatever the button index.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ActiySet activity;

	CancelDialogListener(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
	}
}
