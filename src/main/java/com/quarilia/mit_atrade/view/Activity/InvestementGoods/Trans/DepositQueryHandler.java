/*
 * Handler that passes each message it receives, unchanged, to the deposit query screen's static
 * handleQueryResult, on the looper of the thread that built this handler.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class DepositQueryHandler extends Handler {
    final IGoodsActiyTransQueryDeposit activity;

    DepositQueryHandler(IGoodsActiyTransQueryDeposit activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        IGoodsActiyTransQueryDeposit.handleQueryResult(this.activity, msg);
    }
}
