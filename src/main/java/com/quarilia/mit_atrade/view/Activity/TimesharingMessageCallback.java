/*
 * Error callback that shows the friendly message on the timesharing K-line page and ignores the
 * error code.
 */
package com.quarilia.mit_atrade.view.Activity;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 处理消息回调
 */
final class TimesharingMessageCallback implements ErrorCallback {
	final ActiyTimesharingKLine timesharingKLine;

	TimesharingMessageCallback(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	@Override
	public final void onError(int errorCode, String friendlyMessage) {
		timesharingKLine.showMessage(friendlyMessage);
	}
}
