/*
 * Submits from a dialog the same way ConfirmSubmitListener does: it re-enables the submit button,
 * dismisses the dialog, shows the loading dialog with a submitted/please-wait message, then calls
 * ActiyTransSell.runRequestTask.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

/**
 * 提交监听器
 * 类名 SubmitResultListener
 * 隶属模块 交易模块
 * 功能说明：委托提交事件监听器
 */
final class SubmitResultListener implements DialogInterface.OnClickListener {
    final ActiyTransSell activity;

    SubmitResultListener(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.submitButton.setEnabled(true);
        dialog.dismiss();
        activity.loadingDialog.setTitle("操作已经提交");
        activity.loadingDialog.setMessage("请稍候……");
        activity.loadingDialog.show();

        ActiyTransSell.runRequestTask(activity);
    }
}
