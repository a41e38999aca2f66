/*
 * Handler that forwards each login message to the login screen's static handleLoginMessage, on the
 * looper of the thread that built this handler.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
    final IGoodsActiyTransLogin activity;

    LoginHandler(IGoodsActiyTransLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        IGoodsActiyTransLogin.handleLoginMessage(this.activity, msg);
    }
}
