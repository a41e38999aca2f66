/*
 * Runs the subscription query off the calling thread: it builds TRADERID and TRADEPWD parameters
 * from the app's account id and session index, waits one second, calls
 * TradeQueryService.querySubscriptions, and posts the resulting map to activity.handler as message
 * 1. A null result or a caught exception is logged through activity.logError and leaves an empty
 * map, so a failed query still sends a map rather than nothing.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class SubscribeListThread extends Thread {

    public SubscribeListThread(IGoodsActiyTransQuerySubscribe activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage(1);
        Map<String, Object> map = new HashMap<String, Object>();
        TradeQueryService tradeQueryService = new TradeQueryService();

        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("TRADERID", activity.app.getAccountId()));
        list.add(new BasicNameValuePair("TRADEPWD", activity.app.getSessionIndex()));

        try {
            // The pause sits inside the try, so an interrupt is caught too and still ends with an
            // empty map being sent.
            Thread.sleep(1000);
            map = tradeQueryService.querySubscriptions(list);
            if (null == map)
                map = new HashMap<String, Object>();
            if (map.size() == 0) {
                activity.logError("IGoodsActiyTransQuerySubscribe", "获取成交列表发生异常" + map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.logError("IGoodsActiyTransQuerySubscribe", "获取成交列表发生异常" + e.getMessage());
        }

        msg.obj = map;
        msg.sendToTarget();
    }

    final IGoodsActiyTransQuerySubscribe activity;
}
