package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Shows the message regardless of code, the same as DepositQueryErrorCallback.
 */
final class DepositQueryFailureCallback implements ErrorCallback {
    final IGoodsActiyTransQueryDeposit activity;

    DepositQueryFailureCallback(IGoodsActiyTransQueryDeposit activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showMessage(message);
    }
}
