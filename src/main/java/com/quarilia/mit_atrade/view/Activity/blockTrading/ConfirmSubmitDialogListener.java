/*
 * Confirm handler for a submit dialog: it re-enables the submit button, dismisses the dialog,
 * fills and shows the loading mask, and only then starts the activity's refresh task.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class ConfirmSubmitDialogListener implements DialogInterface.OnClickListener {
    final ActiyTransaction activity;

    ConfirmSubmitDialogListener(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        activity.submitButton.setEnabled(true);
        arg0.dismiss();

        // The title is set on the activity's dialog instance, but the message goes through a
        // static LoadingDialog method.
        activity.loadingDialog.setTitle("操作已经提交");
        LoadingDialog.setMessage("请稍候……");
        activity.loadingDialog.show();

        ActiyTransaction.startRefreshTask(activity);
    }
}
