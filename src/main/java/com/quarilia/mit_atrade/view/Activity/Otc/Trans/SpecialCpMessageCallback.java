/*
 * Error callback that shows the received message text through
 * OtcActiyTransSpecialCP.showErrorMessage on the activity given at construction; the error number
 * is not used.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 消息回调
 * 
 */
final class SpecialCpMessageCallback implements ErrorCallback {
	final OtcActiyTransSpecialCP specialCpActivity;

	SpecialCpMessageCallback(OtcActiyTransSpecialCP specialCpActivity) {
		this.specialCpActivity = specialCpActivity;
	}

	@Override
	public final void onError(int errorNo, String msg) {
		specialCpActivity.showErrorMessage( msg);
	}
}
