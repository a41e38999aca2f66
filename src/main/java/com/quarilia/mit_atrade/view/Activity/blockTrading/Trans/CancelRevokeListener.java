/*
 * Handles the negative button of the revoke confirmation dialog by turning the revoke button back
 * on and closing the dialog, so no revoke request is sent.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

final class CancelRevokeListener implements
    DialogInterface.OnClickListener {

  private final ActiyTransRevoke activity;

  CancelRevokeListener(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.handleButton.setEnabled(true);
    dialog.dismiss();
  }

}
