/*
 * Click handler for the logout confirmation. It acts only while the exit popup exists and is
 * showing: it dismisses the popup, ends the session and goes back to the quotation screen.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

final class LogoutClickListener implements View.OnClickListener
{
    final OtcActiyTransaction transaction;

    LogoutClickListener(OtcActiyTransaction transaction)
    {
        this.transaction = transaction;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.transaction.exitPopup != null && this.transaction.exitPopup.isShowing())
        {
            this.transaction.exitPopup.dismiss();
            // Log out on the server, then clear the cached login state
            ATradeApp.otcAccountId = null;
            // The session index is read before it is cleared, so logout receives the current
            // value; clearing it first would pass null.
            String otcSessionIndex = ATradeApp.otcSessionIndex;
            new DeviceInfoBll().logout(otcSessionIndex);
            ATradeApp.otcSessionIndex = null;
            // The funds password and the three authorization fields are nulled together with the
            // account id and the session index.
            ATradeApp.otcFundsPassword = null;
            ATradeApp.otcPayAuthorized = null;
            ATradeApp.otcGainAuthorized = null;
            ATradeApp.otcBankQueryAuthorized = null;
            this.transaction.startPage(OtcActiyQuotation.class, true);
        }
    }
}
