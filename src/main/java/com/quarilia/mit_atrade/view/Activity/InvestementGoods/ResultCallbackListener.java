package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Shows the error text to the user. The error code is ignored.
 */
final class ResultCallbackListener implements ErrorCallback {
    final IGoodsActiyTransaction activity;

    ResultCallbackListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void onError(int i, String s) {
        activity.showMessage(s);
    }
}
