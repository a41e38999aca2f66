/*
 * Handler that passes every message, whatever its what code, straight to the activity's
 * handleFundsMessage on the handler's thread.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class FundsDetailHandler extends Handler {
	final OtcActiyTransFundsDetail activity;

	FundsDetailHandler(OtcActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		this.activity.handleFundsMessage(message);
	}
}
