/*
 * Passes error messages from the request helper's response handling to the activity's showMessage;
 * msgCode is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ProductDetailErrorCallback implements ErrorCallback {
	
	final ProductDetailTask task;
    
    ProductDetailErrorCallback(ProductDetailTask task) {
        this.task = task;
    }

	@Override
	public final void onError(int msgCode, String msg) {
		task.activity.showMessage(msg);
	}
}
