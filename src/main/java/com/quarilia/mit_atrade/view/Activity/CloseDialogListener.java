/*
 * Dialog button handler that dismisses the dialog on click; the index argument is not read.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
	final ActiySet activity;

	CloseDialogListener(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
	}
}
