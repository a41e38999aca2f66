package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Request error listener.
 *
 */
//报买时显示错误信息
final class PositionRetryCallback implements ErrorCallback {
    final IGoodsActiyTransBuy activity;

    /**
     * Sets up a new listener.
     *
     * @param activity the owning activity
     */
    PositionRetryCallback(final IGoodsActiyTransBuy activity) {
        this.activity = activity;
    }

    /**
     * The error code is ignored; only the message text is shown to the user.
     */
    @Override
    public void onError(final int errorCode, final String errorMessage) {
        activity.showMessage(errorMessage);
    }
}
