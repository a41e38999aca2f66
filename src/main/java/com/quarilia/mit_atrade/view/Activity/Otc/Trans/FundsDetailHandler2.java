/*
 * Handler that passes every delivered Message unchanged to the funds-detail screen's
 * handleQueryResult, on the looper thread where this handler was created.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class FundsDetailHandler2 extends Handler {
    final OtcActiyTransTodayFundsDetail fundsDetail;

    FundsDetailHandler2(OtcActiyTransTodayFundsDetail fd) {
        this.fundsDetail = fd;
    }

    public final void handleMessage(Message msg) {
        fundsDetail.handleQueryResult(msg);
    }
}
