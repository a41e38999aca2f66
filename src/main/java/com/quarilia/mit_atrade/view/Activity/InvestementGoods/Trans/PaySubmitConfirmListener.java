/*
 * Confirm action before paying. The loading dialog is titled and shown before submitPay runs, so
 * it is already visible when submitPay starts, and the confirm dialog closes last.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

final class PaySubmitConfirmListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransPay activity;

    PaySubmitConfirmListener(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.loadingDialog.setTitle("操作已经提交");
        // setMessage is called on the LoadingDialog class itself, not on the loadingDialog
        // instance.
        LoadingDialog.setMessage("请稍候……");
        this.activity.loadingDialog.show();
        this.activity.submitPay();
        dialog.dismiss();
    }
}
