/*
 * Passed to showErrorDialog when loading the revoke list fails, and shows the given text through
 * the activity's showError, ignoring the code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 错误回调类
 *
 * @notes 实现ErrorCallback
 */
final class ListErrorCallback implements
    com.quarilia.mit_atrade.util.ErrorCallback {

  final RevokeHandler handler;

  ListErrorCallback(RevokeHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onError(int code, String error) {
    // 提示错误信息
    handler.activity.showError(error);
  }
}
