/*
 * Request error callback for the IGoodsActiyTransPay screen: the code is ignored and the message
 * goes to showMessage, not showConfirm.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class PwdTypeReloginCallback implements ErrorCallback {
    final IGoodsActiyTransPay activity;

    PwdTypeReloginCallback(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showMessage(message);
    }
}
