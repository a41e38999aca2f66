/*
 * Passed to showErrorDialog when a revoke request fails, and shows the given text through the
 * activity's showMessage, ignoring the code.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

/**
 * 消息回调类
 *
 * @notes 实现ErrorCallback
 */
final class MessageCallback implements
    com.quarilia.mit_atrade.util.ErrorCallback {

  final RevokeHandler handler;

  MessageCallback(RevokeHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onError(int code, String error) {
    // 提示信息
    handler.activity.showMessage(error);
  }
}
