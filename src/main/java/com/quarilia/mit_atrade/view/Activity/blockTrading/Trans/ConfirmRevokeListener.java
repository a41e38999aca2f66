/*
 * Handles the positive button of the revoke confirmation by closing the dialog and showing a wait
 * message through the shared dialog helper. It then starts SubmitRevokeThread, whose result
 * reaches RevokeHandler as message 2, which dismisses that helper again.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

/**
 * 确认撤单提示框监听类
 *
 * @notes 继承自DialogInterface.OnClickListener
 */
final class ConfirmRevokeListener implements
    DialogInterface.OnClickListener {

  private final ActiyTransRevoke activity;

  ConfirmRevokeListener(ActiyTransRevoke activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.dialogHelper.setTitle("操作已经提交");
    activity.dialogHelper.setMessage("请稍候……");
    activity.dialogHelper.show();
    activity.updateTask = new SubmitRevokeThread(activity);
    activity.updateTask.start();
  }
}
