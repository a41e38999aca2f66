/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ActiyTransOwn own;

	DismissDialogListener(ActiyTransOwn own) {
		this.own = own;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
