/*
 * Handler subclass that passes every received message, unchanged, to the withdrawal screen's
 * handleMessage method.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class GainMessageHandler extends Handler {
    final OtcActiyTransGain activity;

    GainMessageHandler(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.handleMessage(msg);
    }
}
