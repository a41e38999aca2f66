/*
 * Confirm button of the sell dialog. It dismisses the dialog first and then passes its activity to
 * the static IGoodsActiyTransSell.startWareTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class ConfirmSellListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransSell sellActivity;

    ConfirmSellListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        IGoodsActiyTransSell.startWareTask(this.sellActivity);
    }
}
