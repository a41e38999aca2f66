/*
 * Handles the postpone button of the update dialog: it closes the dialog, and the quotation screen
 * keeps running with the current version.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener
  {
    final IGoodsActiyQuotation quotation;

    UpdateDismissListener(IGoodsActiyQuotation activity)
    {
      this.quotation = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
      dialog.dismiss();
    }
  }
