/*
 * Routes every message delivered to this handler to IGoodsActiyTransaction.dispatchUiMessage,
 * together with the activity, on the thread whose looper the handler uses.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final IGoodsActiyTransaction activity;

    MessageHandler(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void handleMessage(Message message) {
        IGoodsActiyTransaction.dispatchUiMessage(activity, message);
    }
}
