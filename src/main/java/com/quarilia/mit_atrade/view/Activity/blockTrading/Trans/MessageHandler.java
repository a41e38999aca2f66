/*
 * Handler that forwards every message, together with its activity, to the static
 * ActiyTransSell.processMessage. The implicit no-argument Handler constructor binds it to the
 * Looper of the thread that creates it.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 * 类名 MessageHandler
 * 隶属模块 交易模块
 * 功能说明：将消息转交给交易页面处理
 */
final class MessageHandler extends Handler {
    final ActiyTransSell activity;

    MessageHandler(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        ActiyTransSell.processMessage(activity, msg);
    }
}
