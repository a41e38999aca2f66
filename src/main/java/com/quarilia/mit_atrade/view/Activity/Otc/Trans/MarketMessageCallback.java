/*
 * Error callback that passes only the message text to OtcActiyTransMarketCP.showError and ignores
 * the error code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误回调
 *
 */
final class MarketMessageCallback implements ErrorCallback {
    final OtcActiyTransMarketCP marketActivity;
    MarketMessageCallback(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onError(int errorCode, String message) {
        marketActivity.showError(message);
    }
}
