/*
 * Error callback that ignores the error number and shows the message text through
 * OtcActiyTransSpecialCP.showErrorMessage on the activity given at construction.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 消息回调
 * 
 */
final class SpecialCpErrorCallback implements ErrorCallback {
	final OtcActiyTransSpecialCP specialCpActivity;

	SpecialCpErrorCallback(OtcActiyTransSpecialCP specialCpActivity) {
		this.specialCpActivity = specialCpActivity;
	}

	@Override
	public final void onError(int errorNo, String msg) {
		specialCpActivity.showErrorMessage(msg);
	}
}
