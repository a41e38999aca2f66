/*
 * Negative button of the sell retry dialog. It only dismisses the dialog, and unlike
 * ConfirmSellRetryListener it does not call startWareTask.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class DismissSellRetryListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransSell sellActivity;

    DismissSellRetryListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
