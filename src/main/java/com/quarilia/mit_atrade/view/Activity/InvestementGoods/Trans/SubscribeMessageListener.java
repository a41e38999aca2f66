/*
 * Request error callback for the IGoodsActiyTransQuerySubscribe screen; whatever the code, msg is
 * handed unchanged to the screen's showMessage method.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class SubscribeMessageListener implements ErrorCallback {
    SubscribeMessageListener(IGoodsActiyTransQuerySubscribe activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, final String msg) {
        activity.showMessage(msg);
    }

    final IGoodsActiyTransQuerySubscribe activity;
}
