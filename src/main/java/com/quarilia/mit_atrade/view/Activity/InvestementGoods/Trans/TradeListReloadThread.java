/*
 * Does the same fetch as TradeListLoadThread, but through TradeQueryService.refreshTradeList and
 * with no pause. It posts its reply map to owner.handler under its own what value. Null, empty or
 * failed replies are reported through showError and delivered as a map, which is empty on failure.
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

/**
 * 查询结果以消息 1001 发回
 */
public final class TradeListReloadThread extends Thread {
    final IGoodsActiyTransQueryDeposit owner;

    public TradeListReloadThread(IGoodsActiyTransQueryDeposit deposit) {
        super();
        owner = deposit;
    }

    @Override
    public final void run() {
        // Taken first so that the message goes out on every path below, including when
        // refreshTradeList throws.
        Message msg = owner.handler.obtainMessage(1001);
        Map resultMap = new HashMap();
        TradeQueryService traders = new TradeQueryService();
        List postValues = new ArrayList();
        postValues.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
        postValues.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));
        try {
            resultMap = traders.refreshTradeList(postValues);
            // Null becomes an empty map, which also keeps the size check below from failing.
            if (resultMap == null) {
                resultMap = new HashMap();
            }
            if (resultMap.size() == 0) {
                IGoodsActiyTransQueryDeposit.showError("IGoodsActiyTransQueryDeposit", "获取成交列表发生异常" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IGoodsActiyTransQueryDeposit.showError("IGoodsActiyTransQueryDeposit", "获取成交列表发生异常" + e.getMessage());
        }
        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
