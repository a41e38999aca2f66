/*
 * Error callback bound to ActiyTimesharingKLine that routes every reported error to that
 * activity's showMessage for display.
 */
package com.quarilia.mit_atrade.view.Activity;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class KLineMessageListener implements ErrorCallback {
	final ActiyTimesharingKLine activity;

	KLineMessageListener(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String msg) {
		// code is dropped; msg alone is shown.
		this.activity.showMessage(msg);
	}
}
