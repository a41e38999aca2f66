/*
 * Forwards each message, whatever its what code, with the activity to the static
 * handleSubmitResult, which runs on the looper of the thread that created this handler.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Handler;
import android.os.Message;

final class PswdHandler extends Handler {
    final ActiyTransChangePswd activity;

    PswdHandler(ActiyTransChangePswd actiyTransChangePswd) {
        activity = actiyTransChangePswd;
    }

     @Override
    public final void handleMessage(Message msg) {
        ActiyTransChangePswd.handleSubmitResult(activity, msg);
    }
}
