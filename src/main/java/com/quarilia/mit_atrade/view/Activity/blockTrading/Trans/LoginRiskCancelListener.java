package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.DialogInterface;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;

final class LoginRiskCancelListener implements DialogInterface.OnClickListener {
	final ActiyTransLogin login;
	private final Boolean riskFlag;

	LoginRiskCancelListener(ActiyTransLogin login, Boolean riskFlag) {
		this.login = login;
		this.riskFlag = riskFlag;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Cancelling clears the trade id and trader info. It resets FIRSTRISKFLAG only when
		// riskFlag is true and skips the return to ActiyQuotation when isJqSecret is set.
		ATradeApp.accountId = null;
		ATradeApp.sessionIndex = null;
		if (riskFlag)
			login.phoneInfoStore.putBoolean("FIRSTRISKFLAG", false);
		if (!ATradeApp.isJqSecret)
			ActiyTransLogin.openActivity(login,
					ActiyQuotation.class);
	}
}
