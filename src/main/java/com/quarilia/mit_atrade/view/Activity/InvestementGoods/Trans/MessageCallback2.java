package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class MessageCallback2 implements ErrorCallback {
    MessageCallback2(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, final String msg) {
        // The error code is ignored; only the message text reaches the user.
        activity.showMessage(msg);
    }

    final IGoodsActiyTransQueryPassed activity;
}
