/*
 * Error callback that ProductDetailTask hands to the service helper; it reaches the activity
 * through the task and shows the message text, ignoring the type.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import com.quarilia.mit_atrade.util.ErrorCallback;

final class DetailErrorCallback implements ErrorCallback {
    final ProductDetailTask task;

    DetailErrorCallback(ProductDetailTask task) {
        this.task = task;
    }

    @Override
    public final void onError(int type, String message) {
        task.activity.showMessage(message);
    }
}
