/*
 * Does the same as ConfirmSubmitDialogListener: it re-enables the submit button, dismisses the
 * dialog, fills and shows the loading mask, and then starts the activity's refresh task, so the
 * mask is shown before the task begins.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class ConfirmSubmitListener implements DialogInterface.OnClickListener {
    final ActiyTransaction activity;

    ConfirmSubmitListener(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int arg1) {
        activity.submitButton.setEnabled(true);
        di.dismiss();

        // 显示提交订单的遮罩中的信息
        activity.loadingDialog.setTitle("操作已经提交");
        LoadingDialog.setMessage("请稍候……");

        // 显示遮罩
        activity.loadingDialog.show();
        ActiyTransaction.startRefreshTask(activity);
    }
}
