/*
 * Fetches the list of selectable products once on a background thread, sending the account ID and
 * session index from the activity's app. It posts the result map to the activity's handler as
 * message 10001. A null result is replaced with an empty map, and if the query throws, the empty
 * map created up front is sent instead, so msg.obj always holds a map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Get goods list thread.
 *
 */
//获取可选品种列表
public final class GoodsListThread extends Thread {
    final IGoodsActiyTransSell activity;

    /**
     * Sets up a new thread for getting the goods list.
     *
     * @param activity the owning activity
     */
    public GoodsListThread(final IGoodsActiyTransSell activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage(10001);
        Map<String, Object> rspData = new HashMap<String, Object>();

        TradeQueryService tmanager = new TradeQueryService();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("TRADERID", activity.app.getAccountId()));
        nvps.add(new BasicNameValuePair("TRADEPWD", activity.app.getSessionIndex()));

        try {
            //查询可选品种代码列表
            rspData = tmanager.queryWareList(nvps);

            if (rspData == null) {
                rspData = new HashMap<String, Object>();
            }

            if (rspData.size() == 0) {
                activity.logStatus("IGoodsActiyTransSell", "未获取到可选品种列表" + rspData, 902);
            }

            // This is logged after the empty check whether or not data arrived, so an empty result
            // produces both log entries.
            activity.logStatus("IGoodsActiyTransSell", "获取可选品种列表结束", 901);
        } catch (Exception e) {
            e.printStackTrace();
            activity.logStatus("IGoodsActiyTransSell", "获取可选品种列表发生异常" + e.getMessage(), 902);
        }

        msg.obj = rspData;
        msg.sendToTarget();
    }
}
