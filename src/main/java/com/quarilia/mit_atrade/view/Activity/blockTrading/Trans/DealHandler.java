/*
 * Handler on the creating thread's Looper that passes every message to handleDealListMessage of
 * its ActiyTransDeal.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

final class DealHandler extends Handler {
	final ActiyTransDeal activity;

	DealHandler(final ActiyTransDeal activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		activity.handleDealListMessage(msg);
	}
}
