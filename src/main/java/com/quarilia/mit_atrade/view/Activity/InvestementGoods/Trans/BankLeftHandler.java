package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

// 用Handler来处理界面更新
final class BankLeftHandler extends Handler {
	final IGoodsActiyTransBankLeft leftActivity;

	BankLeftHandler(IGoodsActiyTransBankLeft paramFetchPageHandler) {
		this.leftActivity = paramFetchPageHandler;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message is passed to IGoodsActiyTransBankLeft.handleMessage, which does all of the
		// handling.
		IGoodsActiyTransBankLeft.handleMessage(leftActivity, msg);
	}
}
