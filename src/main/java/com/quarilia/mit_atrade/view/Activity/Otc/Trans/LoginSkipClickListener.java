/*
 * Second dialog handler on the login screen. It dismisses the dialog and records FIRSTRISKFLAG as
 * false when built with the flag set. It then clears the OTC account id and session index in
 * ATradeApp, and opens the quotation screen unless ATradeApp.isOtcSecret is true.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;

final class LoginSkipClickListener implements DialogInterface.OnClickListener {
    final OtcActiyTransLogin activity;
    private final Boolean firstRiskFlag;

    LoginSkipClickListener(OtcActiyTransLogin activity, Boolean firstRiskFlag) {
        this.activity = activity;
        this.firstRiskFlag = firstRiskFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Writes false where LoginConfirmClickListener writes true under the same FIRSTRISKFLAG
        // key.
        if (this.firstRiskFlag) {
            this.activity.phoneInfoStore.putBoolean("FIRSTRISKFLAG", false);
        }

        // Cleared even when no screen opens below; other tasks send otcAccountId as CUSTTRADEID.
        ATradeApp.otcAccountId = null;
        ATradeApp.otcSessionIndex = null;

        // With isOtcSecret true, no screen is opened and the login screen stays, now without an
        // account id or session index.
        if (!ATradeApp.isOtcSecret) {
            OtcActiyTransLogin.openActivity(this.activity, OtcActiyQuotation.class);
        }
    }
}
