/*
 * Error callback that passes only the message text to OtcActiyTransMarketCP.showError and ignores
 * the error code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误回调，显示错误信息。
 */
final class MarketErrorCallback implements ErrorCallback {
    final OtcActiyTransMarketCP marketActivity;
    MarketErrorCallback(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onError(int errorCode, String message) {
        marketActivity.showError(message);
    }
}
