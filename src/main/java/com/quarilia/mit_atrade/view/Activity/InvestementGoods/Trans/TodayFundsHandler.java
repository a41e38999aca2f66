package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * Today's funds detail handler.
 *
 */
final class TodayFundsHandler extends Handler {
    final IGoodsActiyTransTodayFundsDetail activity;

    /**
     * Sets up a new handler.
     *
     * @param activity the owning activity
     */
    TodayFundsHandler(final IGoodsActiyTransTodayFundsDetail activity) {
        super();

        this.activity = activity;
    }

    /**
     * Every message goes straight to the activity's dispatchMessage; this class adds no handling
     * of its own.
     */
    @Override
    public void handleMessage(final Message msg) {
        IGoodsActiyTransTodayFundsDetail.dispatchMessage(activity, msg);
    }
}
