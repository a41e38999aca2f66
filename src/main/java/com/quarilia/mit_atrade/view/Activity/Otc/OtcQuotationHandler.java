/*
 * Handler that sends each message to the static OtcActiyQuotation.handleMessage together with the
 * activity it was built with.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Handler;
import android.os.Message;

final class OtcQuotationHandler extends Handler {
    final OtcActiyQuotation activity;

    OtcQuotationHandler(OtcActiyQuotation activity) {
    	super();
        this.activity=(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        OtcActiyQuotation.handleMessage(activity, msg);
    }
}
