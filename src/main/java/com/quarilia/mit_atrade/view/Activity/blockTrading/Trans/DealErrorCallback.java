/*
 * Shows an error's message text through the deal activity; the numeric code is ignored, so only
 * msg reaches the user.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

final class DealErrorCallback implements com.quarilia.mit_atrade.util.ErrorCallback {
    final ActiyTransDeal activity;

    DealErrorCallback(ActiyTransDeal actiyTransDeal) {
        activity = actiyTransDeal;
    }

     @Override
    public final void onError(int code, String msg) {
        activity.showMessage(msg);
    }
}
