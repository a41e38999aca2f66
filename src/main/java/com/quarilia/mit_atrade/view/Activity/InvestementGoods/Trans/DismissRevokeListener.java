/*
 * Negative button of the revoke confirmation dialog. It only closes the dialog, so selectedOrders
 * and the confirm button stay as they were.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.content.DialogInterface;

final class DismissRevokeListener implements DialogInterface.OnClickListener {
    final IGoodsActiyTransRevoke revokeActivity;

    DismissRevokeListener(IGoodsActiyTransRevoke iGoodsActiyTransRevoke) {
        this.revokeActivity = iGoodsActiyTransRevoke;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
