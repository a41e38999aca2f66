/*
 * Forwards every message, such as message 1 from QueryResultsThread, to the static
 * ActiyTransQueryResults.handleQueryMessage together with the activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 *
 */
final class ResultHandler extends Handler {

    // 外部类实例
    final ActiyTransQueryResults activity;

    ResultHandler(ActiyTransQueryResults activity) {

        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        ActiyTransQueryResults.handleQueryMessage(activity, msg);
    }
}
