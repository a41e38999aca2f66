/*
 * Confirm button handler: it dismisses the dialog first, then calls
 * IGoodsActiyTransaction.launchTokenTask with the stored activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

final class TransactionConfirmListener
  implements DialogInterface.OnClickListener
{
  final IGoodsActiyTransaction transaction;

  TransactionConfirmListener(IGoodsActiyTransaction activity)
  {
    this.transaction = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    IGoodsActiyTransaction.launchTokenTask(this.transaction);
  }
}
