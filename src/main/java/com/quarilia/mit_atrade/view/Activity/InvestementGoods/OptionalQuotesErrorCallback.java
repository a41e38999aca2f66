/*
 * Shows the error prompt of a failed optional-quotes request on the activity held by the owning
 * task.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 请求自选行情失败时显示提示信息
 */
final class OptionalQuotesErrorCallback implements ErrorCallback {
	final OptionalQuotesTask task;

	OptionalQuotesErrorCallback(OptionalQuotesTask task) {
		this.task = task;
	}

	@Override
	public final void onError(int state, String prompt) {
		// The state code is ignored and only the prompt is shown.
		task.activity.showMessage(prompt);
	}
}
