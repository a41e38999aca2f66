/*
 * Error callback for ProductDetailTask that shows the error text as a toast on the task's
 * activity; the log level argument is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误处理回调
 * 类名 DetailResultCallback
 * 隶属模块 交易模块
 * 功能说明：错误处理回调
 */
final class DetailResultCallback implements ErrorCallback {
    final ProductDetailTask task;

    DetailResultCallback(ProductDetailTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int loglevel, String info) {
        task.activity.showToast(info);
    }
}
