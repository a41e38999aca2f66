/*
 * Handles the later choice for an optional upgrade by only closing the dialog, so the current
 * version keeps running.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

final class UpgradeDismissListener implements DialogInterface.OnClickListener {
	final ActiyQuotation quotation;

	UpgradeDismissListener(ActiyQuotation quotation) {
		this.quotation = quotation;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
