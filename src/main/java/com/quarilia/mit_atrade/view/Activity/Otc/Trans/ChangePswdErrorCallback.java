/*
 * Error callback for the change-password screen that ignores the error code and shows the error
 * text as a message.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ChangePswdErrorCallback implements ErrorCallback {
	final OtcActiyTransChangePswd pswd;

	ChangePswdErrorCallback(OtcActiyTransChangePswd pswd) {
		this.pswd = pswd;
	}

	@Override
	public final void onError(int code, String text) {
		this.pswd.showMessage(text);
	}
}
