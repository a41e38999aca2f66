/*
 * Fetches the trade list on its own thread and posts the reply map to owner.handler as a message
 * with what 1. DepositPagingListener starts a new one on load-more, and on pull-down when the list
 * is trimmed. After a one-second pause it sends ATradeApp.getAccountId() and getSessionIndex() to
 * TradeQueryService.queryTradeList. Null, empty or failed replies are reported through showError
 * and still delivered as a map, which is empty on failure.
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
 * 成交查询线程
 */
public final class TradeListLoadThread extends Thread {
    final IGoodsActiyTransQueryDeposit owner;

    public TradeListLoadThread(IGoodsActiyTransQueryDeposit deposit) {
        super();
        owner = deposit;
    }

    @Override
    public final void run() {
        // Taken first so that the message is sent on every path below, including after an
        // exception.
        Message msg = owner.handler.obtainMessage(1);
        Map resultMap = new HashMap();
        TradeQueryService traders = new TradeQueryService();
        List postValues = new ArrayList();
        postValues.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
        postValues.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));
        try {
            // The pause sits inside the try, so an interrupt skips the request and the empty map
            // is sent.
            sleep(1000);
            resultMap = traders.queryTradeList(postValues);
            // Null becomes an empty map, so the handler never receives null.
            if (resultMap == null) {
                resultMap = new HashMap();
            }
            if (resultMap.size() == 0) {
                IGoodsActiyTransQueryDeposit.showError(
                        "IGoodsActiyTransQueryDeposit", "获取成交列表发生异常" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IGoodsActiyTransQueryDeposit.showError(
                    "IGoodsActiyTransQueryDeposit", "获取成交列表发生异常" + e.getMessage());
        }
        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
