/*
 * Request error callback for the IGoodsActiyTransSell screen: the integer code is ignored and the
 * text is shown through the sell screen's showMessage method.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class SummaryRetryListener implements ErrorCallback {
    final IGoodsActiyTransSell sellActivity;

    SummaryRetryListener(IGoodsActiyTransSell iGoodsActiyTransSell) {
        this.sellActivity = iGoodsActiyTransSell;
    }

    @Override // com.quarilia.mit_atrade.util.ErrorCallback
    public final void onError(int i, String str) {
        this.sellActivity.showMessage(str);
    }
}
