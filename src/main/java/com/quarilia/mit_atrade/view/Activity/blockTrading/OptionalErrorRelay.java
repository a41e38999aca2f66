/*
 * Error callback that shows only the message text on the activity held by the load task, through
 * its showMessage. The error number is not used.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class OptionalErrorRelay implements ErrorCallback {

    final LoadOptionalQuotesTask controller;

    OptionalErrorRelay(LoadOptionalQuotesTask controller) {
        this.controller = controller;
    }

    @Override
    public final void onError(int errno, String errmsg) {
        controller.activity.showMessage(errmsg);
    }
}
