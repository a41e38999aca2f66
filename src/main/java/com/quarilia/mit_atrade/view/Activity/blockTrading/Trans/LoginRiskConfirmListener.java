/*
 * Confirm button of the login risk dialog. It dismisses the dialog and saves the trimmed account
 * input with "true" in userInfoStore. It sets FIRSTRISKFLAG to true only when riskFlag is true,
 * then calls navigateAfterLogin.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

final class LoginRiskConfirmListener implements DialogInterface.OnClickListener {
	final ActiyTransLogin login;
	private final Boolean riskFlag;

	LoginRiskConfirmListener(ActiyTransLogin login, Boolean riskFlag) {
		this.login = login;
		this.riskFlag = riskFlag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		login.userInfoStore.save(login.accountInput.getText().toString()
				.trim(), "true");
		if (riskFlag)
			login.phoneInfoStore.putBoolean("FIRSTRISKFLAG", true);
		login.navigateAfterLogin();
	}
}
