/*
 * Dialog button handler for OtcActiyTransMarketCP that re-enables the submit button and then
 * dismisses the dialog, so the user can submit again afterwards.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 取消委托
 *
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
    final OtcActiyTransMarketCP marketActivity;

    DialogDismissListener(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        marketActivity.submitButton.setEnabled(true);
        dialog.dismiss();
    }
}
