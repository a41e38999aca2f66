/*
 * Forwards every ErrorCallback error message to the funds-login screen's showError and drops the
 * integer code, as FundsLoginErrorCallback does.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class FundsLoginErrorReporter implements ErrorCallback {
    final OtcActiyTransFundsLogin activity;

    FundsLoginErrorReporter(OtcActiyTransFundsLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showError(message);
    }
}
