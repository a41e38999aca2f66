/*
 * Dialog button handler for the pay screen that calls resetSubmitButton and then dismisses the
 * dialog.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class PayDismissListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransPay activity;

    PayDismissListener(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.resetSubmitButton();
        dialog.dismiss();
    }
}
