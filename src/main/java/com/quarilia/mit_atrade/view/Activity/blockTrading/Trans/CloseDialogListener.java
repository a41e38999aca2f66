/*
 * Dismisses the dialog it is attached to and re-enables the activity's submit button; it acts the
 * same as CancelDialogListener and starts no request.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

/**
 * 关闭监听器
 * 类名 CloseDialogListener
 * 隶属模块 交易模块
 * 功能说明：关闭对话框事件监听器
 */
final class CloseDialogListener implements DialogInterface.OnClickListener {
    final ActiyTransSell activity;

    CloseDialogListener(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.submitButton.setEnabled(true);
        dialog.dismiss();
    }
}
