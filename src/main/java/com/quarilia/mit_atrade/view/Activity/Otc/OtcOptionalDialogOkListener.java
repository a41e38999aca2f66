/*
 * Handles the confirm button of the optional-quotes dialog: dismisses it, starts a logout and then
 * finishes the activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.util.LogoutTask;

final class OtcOptionalDialogOkListener implements DialogInterface.OnClickListener {
    final OtcActiyOptional activity;
    private final String values[];

    OtcOptionalDialogOkListener(OtcActiyOptional activity, String values[]) {
        this.activity=(activity);
        this.values=(values);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.logoutTask = new LogoutTask(this.activity);
        // values[4] is passed to LogoutTask.start, so the array given to the constructor must hold
        // at least five entries.
        this.activity.logoutTask.start(this.values[4]);
        this.activity.finish();
    }
}
