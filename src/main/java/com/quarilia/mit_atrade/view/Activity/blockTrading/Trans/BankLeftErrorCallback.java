/*
 * Forwards errors to the ActiyTransBankLeft it was built with: onError ignores the status code and
 * shows only errorMsg through showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 处理错误的回调函数
 */
final class BankLeftErrorCallback implements ErrorCallback {
    final ActiyTransBankLeft activity;

    BankLeftErrorCallback(ActiyTransBankLeft a) {
        activity = a;
    }

    @Override
    public final void onError(int status, String errorMsg) {
        activity.showMessage(errorMsg);
    }
}
