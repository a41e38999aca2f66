/*
 * Cancel handler for the submit confirmation dialog: it turns the submit button back on and closes
 * the dialog, with no loading mask or refresh task.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActiyTransaction activity;

    CancelDialogListener(ActiyTransaction aty) {
        this.activity = aty;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        activity.submitButton.setEnabled(true);
        arg0.dismiss();
    }
}
