/*
 * Error callback for the change-password screen that shows the error text through showMessage and
 * ignores the error code.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ReloginCallback implements ErrorCallback {

    final IGoodsActiyTransChangePswd pswd;

    ReloginCallback(IGoodsActiyTransChangePswd id) {
        super();
        pswd = id;
    }

    @Override
    public final void onError(int errorCode, String error) {
        pswd.showMessage(error);
    }
}
