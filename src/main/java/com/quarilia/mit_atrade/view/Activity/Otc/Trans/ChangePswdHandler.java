/*
 * Handler for the change-password screen that passes every message it receives to the screen's
 * handleResult.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class ChangePswdHandler extends Handler {
	final OtcActiyTransChangePswd pswd;

	ChangePswdHandler(OtcActiyTransChangePswd pswd) {
		this.pswd = pswd;
	}

	@Override
	public final void handleMessage(Message message) {
		OtcActiyTransChangePswd.handleResult(this.pswd, message);
	}
}
