/*
 * Handler bound to the pay activity: it passes every incoming message, unchanged, to the static
 * OtcActiyTransPay.handlePayMessage together with that activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

 /**
 * 功能： 将消息交给页面处理.
 */
final class PayHandler extends Handler {

	final OtcActiyTransPay payActivity;

	PayHandler(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		OtcActiyTransPay.handlePayMessage(payActivity, msg);
	}
}
