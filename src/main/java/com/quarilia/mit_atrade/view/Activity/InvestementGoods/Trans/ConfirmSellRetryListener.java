/*
 * Confirm button of the sell retry dialog. It does exactly what ConfirmSellListener does: dismiss
 * the dialog, then call IGoodsActiyTransSell.startWareTask with its activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class ConfirmSellRetryListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransSell sellActivity;

    ConfirmSellRetryListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        IGoodsActiyTransSell.startWareTask(this.sellActivity);
    }
}
