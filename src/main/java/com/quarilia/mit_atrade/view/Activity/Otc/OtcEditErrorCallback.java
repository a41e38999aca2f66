/*
 * Forwards an error message from the shared error handler to the owning edit task's activity
 * through showMessage; the flag is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class OtcEditErrorCallback implements ErrorCallback {
    final OtcEditOptionalTask task;

    OtcEditErrorCallback(OtcEditOptionalTask task) {
        this.task=(task);
	}

    @Override
    public final void onError(int flag, String msg) {
        this.task.activity.showMessage(msg);
    }
}
