package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.view.widget.LoadingDialog;

/**
 * 确认后显示等待框并提交操作
 */
final class GainSubmitConfirmListener implements DialogInterface.OnClickListener {
  final ActiyTransGain gain;

  GainSubmitConfirmListener(ActiyTransGain gain) {
    this.gain = gain;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // The loading dialog is shown before startQuery starts the submit, and the confirm dialog is
    // closed last.
    gain.loadingDialog.setTitle("操作已经提交");
    LoadingDialog.setMessageText("请稍候……");
    gain.loadingDialog.show();
    ActiyTransGain.startQuery(gain);
    dialog.dismiss();
  }
}
