/*
 * Error callback given to the login retry helper; it shows the reported error text on the buy
 * screen and ignores the error code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DetailCallback implements ErrorCallback {
    final LoadGoodsDetailTask task;

    DetailCallback(LoadGoodsDetailTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void onError(int errorCode, String error) {
        task.buy.showMessage(error);
    }
}
