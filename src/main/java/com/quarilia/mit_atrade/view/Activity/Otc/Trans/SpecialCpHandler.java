/*
 * Handler that forwards every message it receives, unchanged, to the static
 * OtcActiyTransSpecialCP.handleMessage together with the activity it was built with.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 特殊品种Handler
 * 
 */
final class SpecialCpHandler extends Handler {
	/**
	 * 特殊品种页面
	 */
	final OtcActiyTransSpecialCP specialCpActivity;

	SpecialCpHandler(OtcActiyTransSpecialCP specialCpActivity) {
		this.specialCpActivity = specialCpActivity;
	}

	@Override
	public final void handleMessage(Message msg) {

		OtcActiyTransSpecialCP.handleMessage(this.specialCpActivity, msg);
	}
}
