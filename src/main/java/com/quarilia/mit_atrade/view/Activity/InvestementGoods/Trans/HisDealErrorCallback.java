package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * Shows every reported error to the user. The type argument is ignored.
 */
final class HisDealErrorCallback implements ErrorCallback {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    HisDealErrorCallback(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    /**
     * 将收到的信息显示给用户
     * @param type 类型
     * @param message 信息
     */
    @Override
    public final void onError(int type, String message) {
        activity.showMessage(message);
    }
}
