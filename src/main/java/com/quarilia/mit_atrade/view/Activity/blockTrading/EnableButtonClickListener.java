/*
 * Dialog button that turns ActiyTransaction's submit button back on and closes the dialog, so
 * another submission can be made.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

final class EnableButtonClickListener implements DialogInterface.OnClickListener {
	final ActiyTransaction transaction;

	EnableButtonClickListener(ActiyTransaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		transaction.submitButton.setEnabled(true);
		dialog.dismiss();
	}
}
