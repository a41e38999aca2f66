/*
 * Handler bound to the optional-quotes activity that passes every message to the static
 * OtcActiyOptional.handleMessage, along with that activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Handler;
import android.os.Message;

final class OtcOptionalHandler extends Handler {
    final OtcActiyOptional activity;

    OtcOptionalHandler(OtcActiyOptional activity) {
        this.activity=(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        OtcActiyOptional.handleMessage(this.activity, msg);
    }
}
