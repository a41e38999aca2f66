/*
 * Button handler for a dialog on the IGoodsActiyOptional screen: whichever button id arrives, it
 * closes the dialog and then sets ATradeApp.isDebugMode to false.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 关闭对话框并将 ATradeApp.isDebugMode 重置为false
 */
final class UpgradeLaterListener implements DialogInterface.OnClickListener {
    final IGoodsActiyOptional activity;

    UpgradeLaterListener(IGoodsActiyOptional optional) {
        this.activity = optional;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 关闭对话框
        dialog.dismiss();
        ATradeApp.isDebugMode = false;
    }
}
