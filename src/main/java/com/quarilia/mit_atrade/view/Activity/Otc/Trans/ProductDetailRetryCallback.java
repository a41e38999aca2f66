/*
 * Error callback used by ProductDetailTask that reaches the activity through the task and shows
 * the message with showError, ignoring the code.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 获取品种详情失败回调
 *
 */
final class ProductDetailRetryCallback implements ErrorCallback {
    final ProductDetailTask task;

    ProductDetailRetryCallback(ProductDetailTask outer) {
        task = outer;
    }

    @Override
    public final void onError(int errorCode, String message) {
        task.marketActivity.showError(message);
    }
}
