/*
 * Error callback that passes the message to the activity's showError, ignoring the error type;
 * ShowMessageCallback differs only in calling showMessage instead.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ShowErrorCallback implements ErrorCallback {
    final ActiyTransaction activity;

    ShowErrorCallback(ActiyTransaction activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int type, String message) {
        activity.showError(message);
    }
}
