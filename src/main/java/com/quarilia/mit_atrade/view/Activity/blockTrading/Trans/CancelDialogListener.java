/*
 * Dismisses the dialog it is attached to without sending any request, first re-enabling the
 * activity's submit button so the user can submit again.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

/**
 * 取消监听器
 * 类名 CancelDialogListener
 * 隶属模块 交易模块
 * 功能说明：取消委托提交事件监听器
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final ActiyTransSell activity;

    CancelDialogListener(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.submitButton.setEnabled(true);
        dialog.dismiss();
    }
}
