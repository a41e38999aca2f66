/*
 * Forwards each message it handles to activity.handleQueryResult; TradeListThread posts its
 * trade-history map through activity.handler as message 1, with the map in obj.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {
    UpdateHandler(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.handleQueryResult(msg);
    }

    final IGoodsActiyTransQueryPassed activity;
}
