/*
 * Reports a buy-screen request failure: the activity given at construction receives every onError
 * call's message through showMessage, with no retry and no state change.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Shows only the error message text; errorCode is ignored.
 */
final class WareListRetryCallback implements ErrorCallback {
    final IGoodsActiyTransBuy activity;
    WareListRetryCallback(IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }
    @Override
    public final void onError(int errorCode, String errorMessage) {
        activity.showMessage(errorMessage);
    }
}
