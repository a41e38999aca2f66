/*
 * Starts the upgrade the user accepted. It closes the dialog, removes the stored SIGNATURE
 * preference, has a LogoutTask download from the URL at index 4 of the split version text, and
 * finishes the activity.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.util.LogoutTask;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	final ActiyQuotation quotation;
	private final String[] versionInfo;

	UpgradeConfirmListener(ActiyQuotation quotation, String[] versionInfo) {
		this.quotation = quotation;
		this.versionInfo = versionInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		quotation.prefStore.remove("SIGNATURE");
		quotation.signatureHandler = new LogoutTask(quotation);
		// Index 4 is DOWNURL in the text built by VersionCheckThread.
		quotation.signatureHandler.startDownload(versionInfo[4]);
		quotation.finish();

	}
}
