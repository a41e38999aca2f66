/*
 * Adapts error callbacks for ActiyTransQueryResults by passing only the message text to
 * showMessage; the int error code is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 错误回调适配器
 *
 */
final class ErrorListener implements ErrorCallback {

    // 外部类实例
    final ActiyTransQueryResults activity;

    ErrorListener(ActiyTransQueryResults activity) {

        this.activity = activity;
    }


    /**
     * 错误信息回调
     */
    @Override
    public final void onError(int error, String message) {

        activity.showMessage(message);
    }

}
