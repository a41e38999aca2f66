/*
 * Dialog button handler that dismisses the dialog first and then finishes OtcActiyTransMarketCP,
 * so the dialog is not left attached to a finishing activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

/**
 * 完成点击事件
 *
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {
    final OtcActiyTransMarketCP marketActivity;

    FinishDialogListener(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        marketActivity.finish();
    }
}
