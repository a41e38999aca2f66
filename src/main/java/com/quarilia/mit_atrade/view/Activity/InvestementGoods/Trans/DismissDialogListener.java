/*
 * Dismisses the dialog and does nothing else, whichever button was pressed.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final IGoodsActiyTransDeal activity;

	DismissDialogListener(IGoodsActiyTransDeal deal) {
		activity = deal;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
