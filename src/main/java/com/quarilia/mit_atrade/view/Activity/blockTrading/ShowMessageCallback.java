/*
 * Error callback that sends the message text to the activity's showMessage and ignores the numeric
 * type argument it receives.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ShowMessageCallback implements ErrorCallback {
    final ActiyTransaction activity;

    ShowMessageCallback(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int type, String message) {
        activity.showMessage(message);
    }
}
