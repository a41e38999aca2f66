/*
 * Fetches the distribution list off the UI thread and returns it through the distribution screen's
 * handler. It builds TRADERID, BDATE and EDATE request parameters from the account id and the two
 * date views. It calls TradeQueryService.queryDistribution and sends the resulting map as a
 * message with what 1. A map is sent on every path, empty when the query fails or returns null.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class TradeListQueryThread extends Thread {

    /**
     * 外部类实例引用
     */
    final IGoodsActiyTransQueryDistribution activity;

    /**
     * 构造函数
     * @param activity 外部类实例引用
     */
    public TradeListQueryThread(IGoodsActiyTransQueryDistribution activity) {
        this.activity = activity;
    }

    /**
     * 运行线程，请求服务获取成交列表
     */
    @Override
    public final void run() {
        // Obtained before the request, so a message exists to send even when the query throws.
        Message msg = activity.handler.obtainMessage(1);
        TradeQueryService service = new TradeQueryService();
        Map<String, String> response = new HashMap<String, String>();
        List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();

        String accountId = ATradeApp.getAccountId();
        requestParams.add(new BasicNameValuePair("TRADERID", accountId));

        // Removes the slashes the date listeners write, so a "/03/05" part becomes "0305" in the
        // parameter.
        String begin_date = activity.beginDateView.getText().toString().replace("/", "");
        requestParams.add(new BasicNameValuePair("BDATE", begin_date));

        String end_date = activity.endDateView.getText().toString().replace("/", "");
        requestParams.add(new BasicNameValuePair("EDATE", end_date));

        try {
            response = service.queryDistribution(requestParams);
            // Normalizes null to an empty map, so the handler never receives a null obj from this
            // thread.
            if (response == null) {
                response = new HashMap<String, String>();
            }
            // An empty result is only logged; it is still sent below, like any other result.
            if (response.size() == 0) {
                IGoodsActiyTransQueryDistribution.logError("IGoodsActiyTransQueryDistribution", "获取成交列表发生异常" + response);
            }
        }catch (Exception e) {
            e.printStackTrace();
            IGoodsActiyTransQueryDistribution.logError("IGoodsActiyTransQueryDistribution", "获取成交列表发生异常" + e.getMessage());
        }

        // Delivered to activity.handler, which processes the map on its own Looper thread rather
        // than this worker thread.
        msg.obj = response;
        msg.sendToTarget();
    }
}
