package com.quarilia.mit_atrade.view.Activity;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class TimesharingMessageListener implements ErrorCallback {
	final ActiyTimesharingKLine activity;

	TimesharingMessageListener(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String msg) {
		// The error code is ignored; only msg is shown.
		this.activity.showMessage(msg);
	}
}
