/*
 * Handles the upgrade button: it dismisses the dialog, stores a new LogoutTask on the activity as
 * updater, starts a download from updateInfo[4], the URL field of the update string, and finishes
 * the activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.util.LogoutTask;

final class UpdateDownloadListener
  implements DialogInterface.OnClickListener
{
  final IGoodsActiyQuotation quotation;
  private final String[] updateInfo;

  UpdateDownloadListener(IGoodsActiyQuotation activity, String[] info)
  {
    this.quotation = activity;
    this.updateInfo = info;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.quotation.updater = new LogoutTask(this.quotation);
    this.quotation.updater.download(this.updateInfo[4]);
    this.quotation.finish();
  }
}
