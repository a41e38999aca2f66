package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Only error code 102 triggers a new login; every other code is ignored.
 */
final class ReLoginCallback implements ErrorCallback {
    final IGoodsActiyTransLogin activity;

    ReLoginCallback(IGoodsActiyTransLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        if(code == 102) {
            this.activity.reLogin();
        }

    }
}
