/*
 * Forwards each error message to the host task's position object for display and ignores the
 * numeric code argument.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class ShowMessageListener implements ErrorCallback {

    final ProductDetailTask2 host;

    ShowMessageListener(ProductDetailTask2 host) {
        this.host = host;
    }

    @Override
    public final void onError(int code, String msg) {
        this.host.position.showMessage(msg);
    }
}
