/*
 * Positive button of the revoke confirmation dialog. It closes the dialog, then stores a new
 * SubmitRevokeTask in the activity's `refreshTask` and starts it, so the selected orders are
 * submitted off the calling thread.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class ConfirmRevokeListener2 implements DialogInterface.OnClickListener {
    final IGoodsActiyTransRevoke revokeActivity;

    ConfirmRevokeListener2(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.revokeActivity.refreshTask = new SubmitRevokeTask(this.revokeActivity);
        this.revokeActivity.refreshTask.start();
    }
}
