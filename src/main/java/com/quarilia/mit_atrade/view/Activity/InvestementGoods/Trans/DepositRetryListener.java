/*
 * Request error callback for the IGoodsActiyTransQueryDeposit screen: whatever the code, the
 * message text is handed unchanged to the screen's showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DepositRetryListener implements ErrorCallback {
    final IGoodsActiyTransQueryDeposit activity;

    DepositRetryListener(IGoodsActiyTransQueryDeposit activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        this.activity.showMessage(message);
    }
}
