/*
 * Handler that passes every message, regardless of its what code, to the login activity's
 * handleResult.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class FundsLoginHandler extends Handler {
	final OtcActiyTransFundsLogin activity;

	FundsLoginHandler(OtcActiyTransFundsLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		this.activity.handleResult(message);
	}
}
