/*
 * Reports errors on the password-change screen by showing only the message text; the numeric code
 * passed in is discarded.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class PswdErrorCallback implements com.quarilia.mit_atrade.util.ErrorCallback {
    final ActiyTransChangePswd activity;

    PswdErrorCallback(ActiyTransChangePswd actiyTransChangePswd) {
        activity = actiyTransChangePswd;
    }

     @Override
    public final void onError(int code, String msg) {
        activity.showMessage(msg);
    }
}
