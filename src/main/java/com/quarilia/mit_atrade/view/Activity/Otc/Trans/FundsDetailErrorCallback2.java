/*
 * Error callback that ignores the error code and passes only the message text to the funds-detail
 * screen's showError.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

final class FundsDetailErrorCallback2 implements com.quarilia.mit_atrade.util.ErrorCallback {
    final OtcActiyTransTodayFundsDetail fundsDetail;

    FundsDetailErrorCallback2(OtcActiyTransTodayFundsDetail fd) {
        this.fundsDetail = fd;
    }

    public final void onError(int errorCode, String errorMessage) {
        this.fundsDetail.showError(errorMessage);
    }
}
