/*
 * Negative button of the sell dialog. It only dismisses the dialog, and unlike ConfirmSellListener
 * it starts no task.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class DismissSellListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransSell sellActivity;

    DismissSellListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
