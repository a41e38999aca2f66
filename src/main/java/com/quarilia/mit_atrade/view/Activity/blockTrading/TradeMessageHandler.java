/*
 * Forwards every message to ActiyTransaction.handleMessage together with its activity; the
 * no-argument Handler constructor binds it to the looper of the thread that creates it.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Handler;
import android.os.Message;

final class TradeMessageHandler extends Handler {
    final ActiyTransaction activity;

    TradeMessageHandler(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ActiyTransaction.handleMessage(activity, msg);
    }
}
