/*
 * Handles the accept button of the terms dialog: it dismisses the dialog and stores AGREEFLAG true
 * only when built with a true flag. The home page then opens whatever the flag.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

/**
 * 用户条款对话框确认监听
 */
final class AgreeDialogConfirmListener implements DialogInterface.OnClickListener {
	final ActiyWelcome welcome;
	private final Boolean agreed;

	AgreeDialogConfirmListener(ActiyWelcome welcome, Boolean agreeFlag) {
		this.welcome = welcome;
		this.agreed = agreeFlag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (agreed) {
			// 将接受协议的标识存入Preference
			welcome.prefs.putBoolean("AGREEFLAG", true);
		}
		welcome.startHomePage();
	}
}
