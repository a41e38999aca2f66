/*
 * Click handler for the transaction screen that closes its exit popup. The null and isShowing
 * checks make clicks do nothing when the popup is missing or already hidden.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener
{
    final OtcActiyTransaction transaction;

    DismissDialogClickListener(OtcActiyTransaction transaction)
    {
        this.transaction = transaction;
    }

    @Override
    public final void onClick(View v)
    {
        if (this.transaction.exitPopup != null && this.transaction.exitPopup.isShowing())
        {
            this.transaction.exitPopup.dismiss();
        }
    }
}
