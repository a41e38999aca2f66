/*
 * Handler that forwards every message, together with its login screen, to the static
 * OtcActiyTransLogin.handleLoginMessage for processing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Handler;
import android.os.Message;

final class LoginMessageHandler extends Handler {
    final OtcActiyTransLogin activity;

    LoginMessageHandler(OtcActiyTransLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        OtcActiyTransLogin.handleLoginMessage(this.activity, msg);
    }
}
