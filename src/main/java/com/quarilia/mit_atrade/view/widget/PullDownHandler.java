/*
 * Updates a PullDownView's header height on the looper thread the handler was created on, when a
 * message with what equal to 1 arrives; other codes are ignored.
 */
package com.quarilia.mit_atrade.view.widget;

import android.os.Handler;
import android.os.Message;

//下拉刷新控件的消息处理。
final class PullDownHandler extends Handler
{
    //控件对象，当前为下拉刷新控件。
    final PullDownView pullView;

    PullDownHandler(PullDownView view)
    {
        pullView = view;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                pullView.setHeaderHeight();
                break;

        }
    }
}
