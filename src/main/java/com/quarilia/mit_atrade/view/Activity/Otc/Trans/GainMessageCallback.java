/*
 * Sends each ErrorCallback message to the withdrawal screen's showMessage instead of showError,
 * ignoring the integer code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class GainMessageCallback implements ErrorCallback {
    final OtcActiyTransGain activity;

    GainMessageCallback(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showMessage(message);
    }
}
