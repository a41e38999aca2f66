/*
 * Error callback passed by TradeTimeLoader that shows the service's message on the timesharing
 * activity and ignores the numeric code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class LoadErrorCallback implements ErrorCallback {

	@Override
	public final void onError(int i, String msg) {
		loader.line.showMessage(msg);
	}

	LoadErrorCallback(TradeTimeLoader loader) {
		this.loader = loader;
	}

	final TradeTimeLoader loader;
}
