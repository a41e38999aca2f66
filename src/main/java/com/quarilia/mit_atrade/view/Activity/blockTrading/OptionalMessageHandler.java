/*
 * Handler that passes every delivered message to the activity's processMessage, so the work runs
 * on the looper thread this handler was created on.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Handler;
import android.os.Message;

final class OptionalMessageHandler extends Handler {

    final ActiyOptional owner;

    OptionalMessageHandler(ActiyOptional owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.processMessage(msg);
    }
}
