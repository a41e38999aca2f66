/*
 * ErrorCallback that swallows every error: onError does nothing, and the stored withdrawal-screen
 * reference is never read in this class.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class GainNoOpCallback implements ErrorCallback {
    final OtcActiyTransGain activity;

    GainNoOpCallback(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
    }
}
