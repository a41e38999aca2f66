/*
 * Dialog button handler that closes its dialog and does nothing else, leaving the transaction
 * screen in its current state.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

final class TransactionCancelListener
  implements DialogInterface.OnClickListener
{
  final IGoodsActiyTransaction transaction;

  TransactionCancelListener(IGoodsActiyTransaction activity)
  {
    this.transaction = activity;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
