/*
 * Runnable that starts the quotation screen's load by calling OtcActiyQuotation.startLoadTask with
 * its activity.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

final class OtcQuotationStartRunnable implements Runnable {
    final OtcActiyQuotation activity;

    OtcQuotationStartRunnable(OtcActiyQuotation activity) {
    	super();
        this.activity=(activity);
    }

    @Override
    public final void run() {
        OtcActiyQuotation.startLoadTask(activity);
    }
}
