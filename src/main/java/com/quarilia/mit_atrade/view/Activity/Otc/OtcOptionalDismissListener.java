/*
 * Handles the dismiss button of the optional-quotes dialog: closes the dialog and turns the global
 * ATradeApp.isDebugMode flag off.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;

final class OtcOptionalDismissListener implements DialogInterface.OnClickListener {
    final OtcActiyOptional activity;

    OtcOptionalDismissListener(OtcActiyOptional activity) {
        this.activity=(activity);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ATradeApp.isDebugMode = false;
    }
}
