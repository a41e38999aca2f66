/*
 * Error callback that RevokeHandler passes to the activity's dataHelper. It ignores the code and
 * shows the message text through the handler's activity.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class RevokeErrorCallback implements ErrorCallback {
    final RevokeHandler handler;

    RevokeErrorCallback(RevokeHandler revokeHandler) {
        this.handler = revokeHandler;
    }

    @Override // com.quarilia.mit_atrade.util.ErrorCallback
    public final void onError(int i, String str) {
        this.handler.activity.showMessage(str);
    }
}
