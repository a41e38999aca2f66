/*
 * Dialog button handler for leaving without saving: it dismisses the dialog, opens
 * OtcActiyOptional and finishes the edit activity, whereas ConfirmExitListener calls saveOrder
 * first.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;

final class ExitListener implements DialogInterface.OnClickListener {
	ExitListener(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		activity.openActivity(OtcActiyOptional.class, null);
		activity.finish();
	}

	final OtcActiyEditOptional activity;
}
