/*
 * Forwards an error raised while a detail response is being handled to the owning screen; onError
 * ignores the numeric code and shows only the message text through the task's activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DetailResultCallback implements ErrorCallback {
    final GoodsDetailTask task;

    DetailResultCallback(GoodsDetailTask goodsdetailtask) {
        task = goodsdetailtask;
    }

    public final void onError(int i, String s) {
        task.activity.showMessage(s);
    }
}
