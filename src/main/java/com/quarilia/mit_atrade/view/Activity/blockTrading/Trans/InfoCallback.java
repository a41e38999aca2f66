/*
 * Error callback that shows the given text as a toast on ActiyTransSell and ignores the log level;
 * it behaves like MessageCallback2 and ToastCallback.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误处理回调
 * 类名 InfoCallback
 * 隶属模块 交易模块
 * 功能说明：信息提示回调
 */
final class InfoCallback implements ErrorCallback {
    final ActiyTransSell activity;

    InfoCallback(ActiyTransSell activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(int loglevel, String info) {
        activity.showToast(info);
    }
}
