/*
 * Handler that passes each message to the pay screen's handlePayMessage, on the looper of the
 * thread that created it.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class PayHandler extends Handler {
    final IGoodsActiyTransPay activity;

    PayHandler(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.activity.handlePayMessage(msg);
    }
}
