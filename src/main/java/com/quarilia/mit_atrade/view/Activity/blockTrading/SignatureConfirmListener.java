/*
 * Confirm listener that dismisses the dialog, removes the SIGNATURE preference, logs out through a
 * new LogoutTask using the fifth entry of values, then finishes the activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.util.LogoutTask;

final class SignatureConfirmListener implements DialogInterface.OnClickListener {

    final ActiyOptional owner;

    private final String[] values;

    SignatureConfirmListener(ActiyOptional owner, String[] values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        owner.prefStore.remove("SIGNATURE");

        owner.userStore = new LogoutTask(owner);
        // values needs at least five entries, or this index throws.
        owner.userStore.logout(values[4]);

        owner.finish();
    }
}
