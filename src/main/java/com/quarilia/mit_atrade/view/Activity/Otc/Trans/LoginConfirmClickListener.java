/*
 * Confirm handler for a login-screen dialog. After dismissing the dialog, it records "true" under
 * the entered, trimmed account in userInfoStore. When constructed with firstRiskFlag true, it also
 * sets FIRSTRISKFLAG to true in phoneInfoStore, then calls openSourceActivity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

final class LoginConfirmClickListener implements DialogInterface.OnClickListener {
    final OtcActiyTransLogin activity;
    private final Boolean firstRiskFlag;

    LoginConfirmClickListener(OtcActiyTransLogin activity, Boolean firstRiskFlag) {
        this.activity = activity;
        this.firstRiskFlag = firstRiskFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.userInfoStore.put(this.activity.accountEdit.getText().toString().trim(), "true");

        if (this.firstRiskFlag) {
            this.activity.phoneInfoStore.putBoolean("FIRSTRISKFLAG", true);
        }

        this.activity.openSourceActivity();
    }
}
