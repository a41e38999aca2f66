/*
 * Confirm-button handler for an order. It re-enables submit, dismisses the dialog, shows the
 * loading dialog and then calls startTokenFetchTask, so the loading dialog is visible before that
 * work begins.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

/**
 * 委托确认onclick
 *
 */
final class SubmitConfirmListener implements DialogInterface.OnClickListener {
    final OtcActiyTransMarketCP marketActivity;

    SubmitConfirmListener(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        marketActivity.submitButton.setEnabled(true);
        dialog.dismiss();
        marketActivity.loadingDialog.setTitle("操作已经提交");
        // setMessage is called on the LoadingDialog class, not on the loadingDialog instance.
        LoadingDialog.setMessage("请稍候……");
        marketActivity.loadingDialog.show();
        marketActivity.startTokenFetchTask();
    }
}
