/*
 * Used by UiHandler for failed message-10004 summary replies: shows the given message on the
 * activity behind parentHandler and ignores errorCode.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class SummaryErrorCallback implements ErrorCallback {

    final UiHandler parentHandler;

    SummaryErrorCallback(UiHandler o) {
        parentHandler = o;
    }

    @Override
    public final void onError(int errorCode, String message) {

        parentHandler.activity.showMessage(message);

    }
}
