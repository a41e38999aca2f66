/*
 * Forwards every message unchanged to the funds-detail activity's static handleMessage, which does
 * the actual handling.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class FundsDetailHandler extends Handler {
	final IGoodsActiyTransFundsDetail activity;

	FundsDetailHandler(IGoodsActiyTransFundsDetail activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		IGoodsActiyTransFundsDetail.handleMessage(activity, msg);
	}
}
