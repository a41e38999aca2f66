/*
 * Forwards every message to owner.processQueryResult, leaving the decoding of what and obj to the
 * activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class DistributionHandler extends Handler {
    final IGoodsActiyTransQueryDistribution owner;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * creates it.
     */
    DistributionHandler(IGoodsActiyTransQueryDistribution distribution) {
        owner = distribution;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.processQueryResult(msg);
    }
}
