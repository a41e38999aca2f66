/*
 * Forwards every message this Handler receives to the buy activity's handleMessage, so the
 * activity does the processing on this handler's looper thread.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
    final IGoodsActiyTransBuy activity;
    ActivityHandler(IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message message) {
        activity.handleMessage(message);
    }
}
