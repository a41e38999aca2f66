/*
 * Handler that forwards every message it receives to OtcActiyTransMarketCP.handleMarketMessage on
 * the looper of the thread that created it.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理
 *
 */
final class MarketHandler extends Handler {
    final OtcActiyTransMarketCP marketActivity;
    MarketHandler(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void handleMessage(Message msg) {
        marketActivity.handleMarketMessage(msg);
    }
}
