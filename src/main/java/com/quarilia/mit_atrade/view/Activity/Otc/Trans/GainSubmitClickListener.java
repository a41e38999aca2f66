/*
 * Confirm-button handler for the withdrawal dialog: it sets the title and message of the screen's
 * shared loading dialog and shows it, starts startFundsQuery, then dismisses the confirming
 * dialog.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

final class GainSubmitClickListener implements DialogInterface.OnClickListener {
    final OtcActiyTransGain activity;

    GainSubmitClickListener(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.loadingDialog.setTitle("操作已经提交");
        this.activity.loadingDialog.setMessage("请稍候……");
        this.activity.loadingDialog.show();
        this.activity.startFundsQuery();
        dialog.dismiss();
    }
}
