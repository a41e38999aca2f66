/*
 * Polls five-level quotes for the product selected in the buy screen's spinner for as long as the
 * screen's isActive flag stays true. Each round sends the account, session and WAREID pairs to
 * TradeQueryService.queryFiveLevelQuote and posts the result map with what code 10005. Before
 * querying, the round waits one second unless hasResumed is set. The screen stops the loop by
 * clearing isActive and gets an immediate query by setting hasResumed, which this thread clears
 * after each check.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * @descrption 五档行情线程
 */
public final class FiveLevelThread extends Thread {
    final IGoodsActiyTransBuy buy;

    /**
     * @descrption 五档行情构造器方法
     * @param parent 买入界面
     */
    public FiveLevelThread(IGoodsActiyTransBuy parent) {
        super();
        buy = parent;
    }

    @Override
    public final void run() {
        // When no item is selected, a round does nothing and the loop checks the flag again at
        // once.
        while (buy.isActive) {
            if (buy.productSpinner.getSelectedItem() != null) {
                // 接收五档行情
                Map getResult = new HashMap();
                Message message = buy.uiHandler.obtainMessage(10005);
                TradeQueryService tradeService = new TradeQueryService();
                List pairList = new ArrayList();
                // 客户代码
                String traderId = buy.app.getAccountId();
                pairList.add(new BasicNameValuePair("TRADERID", traderId));
                // 交易密码
                String operator = buy.app.getSessionIndex();
                pairList.add(new BasicNameValuePair("TRADEPWD", operator));
                // 品种代码
                PositionRecord positionRecord = (PositionRecord) buy.productSpinner
                        .getSelectedItem();
                pairList.add(new BasicNameValuePair("WAREID", positionRecord
                        .getWareId()));
                try {
                    if (!buy.hasResumed) {
                        // 进入和恢复交易界面后，不必等这么久就可以查询一次
                        Thread.sleep(1000L);
                    }
                    // Clearing the flag here means only the first round after a resume skips the
                    // wait: with the flag true the query runs at once, and the next round sleeps
                    // 1000 ms first.
                    buy.hasResumed = false;// 进入界面后，恢复标识被重置
                    // 查询五档
                    getResult = tradeService.queryFiveLevelQuote(pairList);
                    if (getResult == null) {
                        getResult = new HashMap();
                    }
                    // Null and empty replies are both posted as an empty map, and so is the result
                    // of a round whose sleep or query throws, so the handler gets a map every
                    // round.
                    if (getResult.size() == 0) {
                        // 写错误日志
                        IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "未获取到五档信息"
                                + getResult, 902);
                    }
                    // 写详细日志
                    IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取五档信息结束",
                            901);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // 写错误日志
                    IGoodsActiyTransBuy.writeLog("IGoodsActiyTransBuy", "获取五档信息发生异常"
                            + exception.getMessage(), 902);
                }

                message.obj = getResult;
                message.sendToTarget();
            }
        }
    }
}
