/*
 * Accept action for the risk notice during login. It stores "true" in userInfoPrefs under the
 * trimmed account text and sets FIRSTRISKFLAG to true when riskFlag is set. Only after saving
 * these does it call finishLogin.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class RiskConfirmClickListener implements DialogInterface.OnClickListener {
    private final Boolean riskFlag;
    final IGoodsActiyTransLogin activity;

    RiskConfirmClickListener(IGoodsActiyTransLogin activity, Boolean riskFlag) {
        this.activity = activity;
        this.riskFlag = riskFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.userInfoPrefs.putString(this.activity.accountEdit.getText().toString().trim(), "true");
        if(this.riskFlag.booleanValue()) {
            this.activity.phoneInfoPrefs.putBoolean("FIRSTRISKFLAG", true);
        }

        this.activity.finishLogin();
    }
}
