/*
 * Timer job that sends the static quotationList as message 60001 to the shared static
 * OtcActiyQuotation handler. Ticks within 900 ms of the last update, or with no quotes, send
 * nothing.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Message;

import java.util.TimerTask;

final class OtcQuotationTimerTask extends TimerTask {
    final OtcActiyQuotation activity;

    OtcQuotationTimerTask(OtcActiyQuotation activity) {
    	super();
        this.activity=(activity);
    }

    @Override
    public final void run() {
        Message message = new Message();
        // For example, 800 ms since lastUpdateTime returns early; 1000 ms goes on to the list
        // check.
        if (System.currentTimeMillis() - OtcActiyQuotation.lastUpdateTime <= 900L) {
            return;
        }
        if (OtcActiyQuotation.quotationList == null
                || OtcActiyQuotation.quotationList.size() <= 0) {
            return;
        }
        message.what = 60001;
        message.obj = OtcActiyQuotation.quotationList;
        // The static handler is used rather than one held by the stored activity.
        OtcActiyQuotation.handler.sendMessage(message);
    }
}
