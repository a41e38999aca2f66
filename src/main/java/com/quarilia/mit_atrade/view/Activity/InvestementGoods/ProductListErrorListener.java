/*
 * Request error callback for the IGoodsActiyTransaction screen: the numeric error code is ignored
 * and only the message goes to showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ProductListErrorListener implements ErrorCallback {
    final IGoodsActiyTransaction activity;

    ProductListErrorListener(IGoodsActiyTransaction goodsactiytransaction) {
        activity = goodsactiytransaction;
    }

    public final void onError(int i, String s) {
        activity.showMessage(s);
    }
}
