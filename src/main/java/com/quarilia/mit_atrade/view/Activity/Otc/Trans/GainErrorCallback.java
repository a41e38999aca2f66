/*
 * Routes ErrorCallback errors to the withdrawal screen's showError, passing only the message text
 * and discarding the integer code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class GainErrorCallback implements ErrorCallback {
    final OtcActiyTransGain activity;

    GainErrorCallback(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showError(message);
    }
}
