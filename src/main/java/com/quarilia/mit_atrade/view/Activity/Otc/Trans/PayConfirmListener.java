/*
 * Dialog button handler for the pay page: it calls resetSubmitButton, then dismisses the dialog,
 * whichever button was pressed.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

final class PayConfirmListener implements DialogInterface.OnClickListener {
	final OtcActiyTransPay payActivity;

	PayConfirmListener(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		payActivity.resetSubmitButton();
		dialog.dismiss();
	}
}
