package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Only error code 102 (unknown signature) re-registers the device; every other code is ignored.
 */
final class SignatureErrorCallback implements ErrorCallback {
    final IGoodsActiyTransLogin activity;

    SignatureErrorCallback(IGoodsActiyTransLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        if(code == 102) {
            this.activity.collectDeviceInfo();
        }

    }
}
