/*
 * Dismisses the clicked dialog and does nothing more, for any button index passed in.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final ActiySet activity;

	DismissDialogListener2(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
	}
}
