/*
 * Hands every message it receives to IGoodsActiyTransQueryHisDeal.handleResult together with the
 * history screen. Because the Handler is built with the no-argument superclass constructor,
 * messages are handled on the Looper of the thread that created it.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryHisDeal activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    ResultHandler(IGoodsActiyTransQueryHisDeal activity) {
        this.activity = activity;
    }

    /**
     * 将查询结果交给界面处理
     *
     * @param msg 线程消息
     */
    @Override
    public final void handleMessage(Message msg) {
        IGoodsActiyTransQueryHisDeal.handleResult(activity, msg);
    }

}
