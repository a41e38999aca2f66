/*
 * Request error callback for the IGoodsActiyTransSell screen; it drops msgCode and hands msg to
 * the screen's showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class WareListRetryListener implements ErrorCallback {
	
	final IGoodsActiyTransSell activity;
    
    WareListRetryListener(IGoodsActiyTransSell sell) {
        activity = sell;
    }
    
	@Override
	public final void onError(int msgCode, String msg) {
		activity.showMessage(msg);
	}
}
