package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.IGoodsActiyQuotation;

/**
 * Logout listener.
 *
 */
//“注销”按钮跳转
final class BaseLogoutClickListener implements View.OnClickListener {
    final IGoodsActiyTransBase activity;

    /**
     * Sets up the logout listener.
     *
     * @param activity The source activity.
     */
    BaseLogoutClickListener(final IGoodsActiyTransBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Logout only happens while the exit popup is open; any other click does nothing.
        if (activity.exitPopup != null && activity.exitPopup.isShowing()) {
            activity.exitPopup.dismiss();

            // logout runs before the fields are cleared below, while sessionIndex still holds
            // the logged-in value.
            DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
            deviceInfoBll.logout(ATradeApp.sessionIndex);

            // Clear the cached login data.
            ATradeApp.accountId = null;
            ATradeApp.sessionIndex = null;
            ATradeApp.fundsPassword = null;
            ATradeApp.payAuthorized = null;
            ATradeApp.gainAuthorized = null;
            ATradeApp.bankQueryAuthorized = null;

            // Navigation happens only after all the login fields are nulled.
            activity.openActivity(IGoodsActiyQuotation.class, null);
        }
    }
}
