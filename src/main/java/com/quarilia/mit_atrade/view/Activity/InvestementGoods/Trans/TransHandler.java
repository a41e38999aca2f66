/*
 * Handler bound to the constructing thread's looper that forwards every message it receives to the
 * change-password screen's handleChangePswdResult.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class TransHandler extends Handler {

    final IGoodsActiyTransChangePswd pswd;

    TransHandler(IGoodsActiyTransChangePswd id) {
        super();
        pswd = id;
    }

    @Override
    public final void handleMessage(Message message) {
        pswd.handleChangePswdResult(message);
    }
}
