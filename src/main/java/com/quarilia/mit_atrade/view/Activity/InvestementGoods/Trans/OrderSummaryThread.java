/*
 * Queries the account's order summary once on a worker thread and posts the reply map to the buy
 * screen's UI handler with what code 1003. Only the account id and session index are sent to
 * TradeQueryService.queryOrderSummary. The handler receives a map in every case shown: the reply
 * itself, or an empty map when the reply is null, is empty or the query throws.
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
 * @descrption　订货汇总线程
 */
public final class OrderSummaryThread extends Thread {
    final IGoodsActiyTransBuy buy;

    /**
     * @descrption 订货汇总构造器方法
     * @param parent 买入界面
     */
    public OrderSummaryThread(IGoodsActiyTransBuy parent) {
        super();
        buy = parent;
    }

    @Override
    public final void run() {
        TradeQueryService tradeService = new TradeQueryService();
        Message message = buy.uiHandler.obtainMessage(1003);
        // 接收订货汇总
        Map getResult = new HashMap();
        List pairList = new ArrayList();
        // 客户代码
        String traderId = buy.app.getAccountId();
        pairList.add(new BasicNameValuePair("TRADERID", traderId));
        // 交易密码
        String operator = buy.app.getSessionIndex();
        pairList.add(new BasicNameValuePair("TRADEPWD", operator));
        try {
            getResult = tradeService.queryOrderSummary(pairList);
            // 写日志
            IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取订货汇总结束",
                    901);
            if (getResult == null) {
                getResult = new HashMap();
            }
            if (getResult.size() == 0) {
                // 写错误日志
                IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "未获取到订货汇总信息"
                        + getResult, 902);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // 写错误日志
            IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取订货汇总发生异常"
                    + exception.getMessage(), 902);
        }
        message.obj = getResult;
        message.sendToTarget();
    }
}
