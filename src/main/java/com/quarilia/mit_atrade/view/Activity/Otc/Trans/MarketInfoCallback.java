/*
 * Error callback that shows only the message text through OtcActiyTransMarketCP.showToast and
 * ignores the error code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 消息回调
 *
 */
final class MarketInfoCallback implements ErrorCallback {
    final OtcActiyTransMarketCP marketActivity;
    MarketInfoCallback(OtcActiyTransMarketCP parent) {
        marketActivity = parent;
    }

    @Override
    public final void onError(int errorCode, String message) {
        marketActivity.showToast(message);
    }
}
