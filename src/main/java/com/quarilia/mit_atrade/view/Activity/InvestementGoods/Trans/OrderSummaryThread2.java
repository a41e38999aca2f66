/*
 * Fetches the order summary once on a background thread, using the account ID and session index
 * from the activity's app, then posts the result map to the activity's handler as message 1003. If
 * the query throws, the message still goes out carrying the empty map created up front; a null
 * result is swapped for an empty map.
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
 * Get order summary thread.
 *
 */
//获取订货汇总
public final class OrderSummaryThread2 extends Thread {
    final IGoodsActiyTransSell activity;

    /**
     * Sets up a new thread for getting the order summary.
     *
     * @param activity the owning activity
     */
    public OrderSummaryThread2(final IGoodsActiyTransSell activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        TradeQueryService tmanager = new TradeQueryService();

        Message msg = activity.handler.obtainMessage(1003);
        Map<String, Object> rspData = new HashMap<String, Object>();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("TRADERID", activity.app.getAccountId()));
        nvps.add(new BasicNameValuePair("TRADEPWD", activity.app.getSessionIndex()));

        try {
            //查询订货汇总
            rspData = tmanager.queryOrderSummary(nvps);
            // The completion entry is written before the null and empty checks, so it appears
            // ahead of the empty-result entry, unlike in GoodsListThread where it comes after.
            activity.logStatus("IGoodsActiyTransSell", "获取订货汇总结束", 901);

            if (rspData == null) {
                rspData = new HashMap<String, Object>();
            }

            if (rspData.size() == 0) {
                activity.logStatus("IGoodsActiyTransSell", "未获取到订货汇总信息" + rspData, 902);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.logStatus("IGoodsActiyTransSell", "获取订货汇总发生异常" + e.getMessage(), 902);
        }

        msg.obj = rspData;
        msg.sendToTarget();
    }
}
