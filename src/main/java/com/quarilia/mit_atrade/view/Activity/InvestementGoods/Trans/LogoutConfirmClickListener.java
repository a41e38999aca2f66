/*
 * Confirm action for logging out. It dismisses the dialog, clears ATradeApp's account id and
 * session index, and sets FIRSTRISKFLAG to false when riskFlag is set. It then opens the quotation
 * screen unless ATradeApp.isTzpSecret is true.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;

final class LogoutConfirmClickListener implements DialogInterface.OnClickListener {
    /**
     * This value is unboxed in onClick, so it must not be null.
     */
    private final Boolean riskFlag;
    final IGoodsActiyTransLogin activity;

    LogoutConfirmClickListener(IGoodsActiyTransLogin activity, Boolean riskFlag) {
        this.activity = activity;
        this.riskFlag = riskFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ATradeApp.accountId = null;
        ATradeApp.sessionIndex = null;
        if(this.riskFlag.booleanValue()) {
            this.activity.phoneInfoPrefs.putBoolean("FIRSTRISKFLAG", false);
        }

        if(!ATradeApp.isTzpSecret) {
            IGoodsActiyTransLogin.openActivityFor(this.activity, IGoodsActiyQuotation.class);
        }

    }
}
