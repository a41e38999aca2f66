/*
 * Error callback that shows the given text as a toast on ActiyTransSell; the log level is not
 * used, so every level gives the same toast.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误处理回调
 * 类名 MessageCallback2
 * 隶属模块 交易模块
 * 功能说明：错误处理回调
 */
final class MessageCallback2 implements ErrorCallback {
    final ActiyTransSell activity;

    MessageCallback2(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int loglevel, String info) {
        activity.showToast(info);
    }
}
