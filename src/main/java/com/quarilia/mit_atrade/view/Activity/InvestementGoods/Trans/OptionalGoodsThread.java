/*
 * Fetches, once per run, the list of products the account may choose from and posts it to the buy
 * screen's UI handler with what code 10001. Only the account id and session index are sent to
 * TradeQueryService.queryOptionalGoods. Null replies are replaced by an empty map and empty
 * results are logged. An exception is logged and leaves the initial empty map in place, so the
 * handler gets a map on every path shown.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @descrption　可选品种列表查询线程
 */
public final class OptionalGoodsThread extends Thread {
    final IGoodsActiyTransBuy buy;

    public OptionalGoodsThread(IGoodsActiyTransBuy parent) {
        super();
        buy = parent;
    }

    @Override
    public final void run() {
        Message message = buy.uiHandler
                .obtainMessage(10001);
        // 接收可选品种信息列表
        Map getResult = new HashMap();
        TradeQueryService tradeService = new TradeQueryService();
        List pairList = new ArrayList();
        // 客户代码
        String traderId = buy.app.getAccountId();
        pairList.add(new BasicNameValuePair("TRADERID", traderId));
        // 交易密码
        String operator = buy.app.getSessionIndex();
        pairList.add(new BasicNameValuePair("TRADEPWD", operator));
        try {
            getResult = tradeService.queryOptionalGoods(pairList);
            if (getResult == null) {
                getResult = new HashMap();
            }
            // The completion entry below is written even after this error entry, so an empty
            // result produces two log lines.
            if (getResult.size() == 0) {
                // 写错误日志
                IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "未获取到可选品种列表" + getResult,
                        902);
            }
            // 写详细日志
            IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取可选品种列表结束",
                    901);
        } catch (Exception exception) {
            exception.printStackTrace();
            // 写错误日志
            IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取可选品种列表发生异常"
                    + exception.getMessage(), 902);
        }

        message.obj = getResult;
        message.sendToTarget();
    }
}
