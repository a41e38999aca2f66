/*
 * Confirms logout from the exit popup. It closes the popup and asks the server to log out the
 * current session. It then wipes the account, password and authorization fields kept statically on
 * ATradeApp and opens the quotation screen.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;

final class ExitConfirmListener implements View.OnClickListener {
    final ActiyTransBase activity;

    ExitConfirmListener(ActiyTransBase actiyTransBase) {
        activity = actiyTransBase;
    }

    @Override
    public final void onClick(View v) {

        // Nothing happens unless the popup is still showing, so a repeated click after dismissal
        // cannot log out or clear the fields a second time.
        if (activity.exit_popupWindow != null && activity.exit_popupWindow.isShowing()) {
            activity.exit_popupWindow.dismiss();

            // Must run before the fields below are cleared, since it sends the current PWDINDEX.
            new com.quarilia.mit_atrade.BLL.DeviceInfoBll().logout(ATradeApp.sessionIndex);

            //需要登出帐号需要置空以下字段.
            ATradeApp.accountId = null;
            ATradeApp.sessionIndex = null;
            ATradeApp.fundsPassword = null;
            ATradeApp.payAuthorized = null;
            ATradeApp.gainAuthorized = null;
            ATradeApp.bankQueryAuthorized = null;

            //返回行情首页面
            activity.openActivity(ActiyQuotation.class, null);
        }
    }
}
