/*
 * Handles the decline button of the terms dialog: it dismisses the dialog, records AGREEFLAG false
 * only when built with a true flag, and then finishes every activity through the application
 * object.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;

/**
 * 用户条款对话框拒绝监听
 */
final class AgreeDialogDeclineListener implements DialogInterface.OnClickListener {
	final ActiyWelcome welcome;
	private final Boolean agreed;

	AgreeDialogDeclineListener(ActiyWelcome welcome, Boolean agreeFlag) {
		this.welcome = welcome;
		agreed = agreeFlag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (agreed) {
			// 将不接受协议的事件存入Preference
			welcome.prefs.putBoolean("AGREEFLAG", false);
		}
		// 直接退出程序
		ATradeApp.getInstance().finishAllActivities();
	}
}
