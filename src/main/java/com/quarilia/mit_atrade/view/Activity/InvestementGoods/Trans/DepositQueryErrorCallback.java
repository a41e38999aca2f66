/*
 * Error callback for the deposit query screen that shows the error message text to the user and
 * ignores the numeric code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DepositQueryErrorCallback implements ErrorCallback {
    final IGoodsActiyTransQueryDeposit activity;

    DepositQueryErrorCallback(IGoodsActiyTransQueryDeposit activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showMessage(message);
    }
}
