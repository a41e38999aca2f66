/*
 * Dialog button handler for the withdrawal screen: it first restores the submit button through
 * resetSubmitButton, then closes the dialog.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

final class GainDialogDismissListener implements DialogInterface.OnClickListener {
    final OtcActiyTransGain activity;

    GainDialogDismissListener(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.resetSubmitButton();
        dialog.dismiss();
    }
}
