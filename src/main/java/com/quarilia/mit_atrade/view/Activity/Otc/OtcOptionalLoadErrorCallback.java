/*
 * Error callback for OtcOptionalLoadTask that shows the reported message on the task's activity;
 * the flag argument is not used.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class OtcOptionalLoadErrorCallback implements ErrorCallback {
    final OtcOptionalLoadTask task;

    OtcOptionalLoadErrorCallback(OtcOptionalLoadTask task) {
        this.task=(task);
    }

    @Override
    public final void onError(int flag, String msg) {
        this.task.activity.showMessage(msg);
    }
}
