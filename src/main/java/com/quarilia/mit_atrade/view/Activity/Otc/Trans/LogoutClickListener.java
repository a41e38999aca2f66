/*
 * Logout handler for the OTC trading screens that acts only while the exit popup is showing. It
 * dismisses the popup, logs out the current OTC session, clears the stored account id, session,
 * funds password and authorization flags, then switches to the quotation screen.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.view.Activity.Otc.OtcActiyQuotation;

/**
 * 登出按钮点击事件监听
 */
final class LogoutClickListener implements View.OnClickListener {
	final OtcActiyTransBase base;

	LogoutClickListener(OtcActiyTransBase base) {
		this.base = base;
	}

	@Override
	public final void onClick(View view) {
		if ((this.base.exitPopup == null) || (!this.base.exitPopup.isShowing())) {
			return;
		}
		this.base.exitPopup.dismiss();
		// The session index is read before it is nulled below, because the logout call needs it.
		String otcSessionIndex = ATradeApp.otcSessionIndex;
		new DeviceInfoBll().logout(otcSessionIndex);
		ATradeApp.otcAccountId = null;
		ATradeApp.otcSessionIndex = null;
		ATradeApp.otcFundsPassword = null;
		ATradeApp.otcPayAuthorized = null;
		ATradeApp.otcGainAuthorized = null;
		ATradeApp.otcBankQueryAuthorized = null;
		OtcActiyTransBase.switchActivityFrom(this.base, OtcActiyQuotation.class);
	}
}
