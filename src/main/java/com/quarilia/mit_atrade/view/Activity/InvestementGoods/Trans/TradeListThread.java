/*
 * Queries trade history off the calling thread for the dates shown in beginDateView and
 * endDateView, then posts the result map to activity.handler as message 1. Unlike
 * SubscribeListThread, it sends no TRADEPWD and does not wait first. On failure it logs through
 * activity.logMessage, and a null or failed result leaves an empty map, so the handler still
 * receives a map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class TradeListThread extends Thread {

    public TradeListThread(IGoodsActiyTransQueryPassed activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.handler.obtainMessage(1);
        Map<String, Object> map = new HashMap<String, Object>();
        TradeQueryService orderQueryService = new TradeQueryService();
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("TRADERID", activity.app
                .getAccountId()));

        // Slashes are stripped, so a view showing "2015/03/05" sends "20150305" as BDATE, and the
        // end date is treated the same way as EDATE.
        String startSample = activity.beginDateView.getText().toString()
                .replace("/", "");
        list.add(new BasicNameValuePair("BDATE", startSample));
        String endSample = activity.endDateView.getText().toString()
                .replace("/", "");
        list.add(new BasicNameValuePair("EDATE", endSample));

        try {
            map = orderQueryService.queryTradeHistory(list);
            if (null == map)
                map = new HashMap<String, Object>();
            if (map.size() == 0) {
                activity.logMessage("IGoodsActiyTransQueryPassed", "获取成交列表发生异常" + map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.logMessage("IGoodsActiyTransQueryPassed", "获取成交列表发生异常" + e.getMessage());
        }

        msg.obj = map;
        msg.sendToTarget();
    }

    final IGoodsActiyTransQueryPassed activity;
}
