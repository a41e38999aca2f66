/*
 * Dialog button handler for leaving the edit screen with saving: it dismisses the dialog, stores
 * the edited order through the static saveOrder, then opens OtcActiyOptional and finishes this
 * activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyOptional;

final class ConfirmExitListener implements DialogInterface.OnClickListener {
	ConfirmExitListener(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		// The order is saved before finish() so the edit is stored before the screen goes away.
		OtcActiyEditOptional.saveOrder(activity);
		activity.openActivity(OtcActiyOptional.class, null);
		activity.finish();
	}

	final OtcActiyEditOptional activity;
}
