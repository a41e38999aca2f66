/*
 * Handler that passes each message, together with its quotation activity, to the static
 * handleQuotationMessage on this handler's looper thread.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Handler;
import android.os.Message;

final class QuotationHandler extends Handler {

    final ActiyQuotation owner;

    QuotationHandler(ActiyQuotation owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        ActiyQuotation.handleQuotationMessage(owner, msg);
    }
}
