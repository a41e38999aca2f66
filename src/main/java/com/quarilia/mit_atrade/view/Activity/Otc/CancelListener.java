/*
 * Dialog button handler that only dismisses the dialog; onClick never touches the activity it
 * stores.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	CancelListener(OtcActiyEditOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}

	final OtcActiyEditOptional activity;
}
