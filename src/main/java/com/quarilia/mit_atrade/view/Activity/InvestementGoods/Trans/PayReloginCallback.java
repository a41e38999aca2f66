/*
 * Request error callback for the IGoodsActiyTransPay screen that passes the message to showConfirm
 * instead of showMessage, ignoring the code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PayReloginCallback implements ErrorCallback {
    final IGoodsActiyTransPay activity;

    PayReloginCallback(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showConfirm(message);
    }
}
