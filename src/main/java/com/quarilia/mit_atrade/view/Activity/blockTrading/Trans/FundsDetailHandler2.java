package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

/**
 * 处理资金明细查询的消息请求 Handler子类
 */
final class FundsDetailHandler2 extends Handler {

	final ActiyTransTodayFundsDetail activity;

	FundsDetailHandler2(ActiyTransTodayFundsDetail a) {
		activity = a;
	}

	/**
	 * Every message is passed unchanged to ActiyTransTodayFundsDetail.processMessage on the handler's
	 * thread.
	 */
	@Override
	public final void handleMessage(Message res) {
		ActiyTransTodayFundsDetail.processMessage(activity, res);
	}
}
