/*
 * On confirming logout, dismisses the dialog, drops the stored SIGNATURE, starts a LogoutTask on
 * downloadUrl held in settingsStore, and then finishes the activity.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.util.LogoutTask;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final ActiySet activity;

	LogoutConfirmListener(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		dialog.dismiss();
		this.activity.phoneInfoPrefs.remove("SIGNATURE");
		this.activity.settingsStore = new LogoutTask(this.activity);
		this.activity.settingsStore.execute(this.activity.downloadUrl);
		this.activity.finish();
	}
}
