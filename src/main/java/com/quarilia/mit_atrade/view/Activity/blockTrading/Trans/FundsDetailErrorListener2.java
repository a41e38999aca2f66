/*
 * Sends errors to the ActiyTransTodayFundsDetail it was built with, ignoring the status code and
 * showing only errorMsg through showMessage.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 处理错误信息的侦听器
 */
final class FundsDetailErrorListener2 implements ErrorCallback {

	final ActiyTransTodayFundsDetail activity;

	FundsDetailErrorListener2(ActiyTransTodayFundsDetail a) {
		activity = a;
	}

	@Override
	public final void onError(int status, String errorMsg) {
		activity.showMessage(errorMsg);
	}
}
