/*
 * Error callback for TradeTimeLoadTask that shows the friendly message on the task's timesharing
 * page and does not use the error code.
 */
package com.quarilia.mit_atrade.view.Activity;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 处理消息回调
 */
final class TradeTimeErrorCallback implements ErrorCallback {
	final TradeTimeLoadTask timeLoadTask;

	TradeTimeErrorCallback(TradeTimeLoadTask timeLoadTask) {
		this.timeLoadTask = timeLoadTask;
	}

	@Override
	public final void onError(int errorCode, String friendlyMessage) {
		timeLoadTask.timesharingKLine.showMessage(friendlyMessage);
	}
}
