/*
 * Dialog click handler that, for any button index, re-enables the submit button, closes the
 * dialog, shows the loading dialog and then calls submitOrder on the screen.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class SubmitDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final OtcActiyTransSpecialCP specialCp;

    SubmitDialogClickListener(OtcActiyTransSpecialCP cp) {
        this.specialCp = cp;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.specialCp.submitButton.setEnabled(true);
        dialog.dismiss();
        this.specialCp.loadingDialog.setTitle("操作已经提交");
        LoadingDialog.setLoadingMessage("请稍候……");
        // The loading dialog is shown before submitOrder runs, so it is already on screen while
        // the order goes out.
        this.specialCp.loadingDialog.show();
        com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.submitOrder(this.specialCp);
    }
}
