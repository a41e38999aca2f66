/*
 * Polls the five-level quote for the spinner's selected product for as long as the activity's
 * visible flag stays true. Each round sends the account ID, session index and selected stock code,
 * waits one second unless resumed is set, calls queryFiveLevelQuote, and sends the result map to
 * the handler as message 10005. Resumed is cleared after every check, so only the first round
 * after it is set skips the wait.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Get five level quote thread.
 *
 */
//获取现货品种的五档信息
public final class FiveLevelQuoteThread extends Thread {
    final IGoodsActiyTransSell activity;

    /**
     * Sets up a new thread for the five level quote.
     *
     * @param activity the owning activity
     */
    public FiveLevelQuoteThread(final IGoodsActiyTransSell activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        // The flag is read only at the top of each round, so a round already under way still
        // finishes and sends its message after visible turns false.
        while (activity.visible) {
            // With nothing selected, the round is skipped at once and visible is checked again,
            // because the cast below needs a selected PositionRecord.
            if (activity.productSpinner.getSelectedItem() == null) {
                continue;
            }

            Map<String, Object> rspData1 = new HashMap<String, Object>();
            Message msg = activity.handler.obtainMessage(10005);

            TradeQueryService tmanager = new TradeQueryService();

            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            nvps.add(new BasicNameValuePair("TRADERID", activity.app.getAccountId()));
            nvps.add(new BasicNameValuePair("TRADEPWD", activity.app.getSessionIndex()));
            nvps.add(new BasicNameValuePair("WAREID",
                    ((PositionRecord) activity.productSpinner.getSelectedItem()).getStockCode()));

            try {
                if (!activity.resumed) {
                    Thread.sleep(1000L);
                }

                activity.resumed = false;
                //传入品种代码，获取五档信息
                rspData1 = tmanager.queryFiveLevelQuote(nvps);
                if (rspData1 == null) {
                    rspData1 = new HashMap<String, Object>();
                }

                if (rspData1.size() == 0) {
                    activity.logStatus("IGoodsActiyTransSell", "未获取到五档信息" + rspData1, 902);
                }

                activity.logStatus("IGoodsActiyTransSell", "获取五档信息结束", 901);
            } catch (Exception e) {
                e.printStackTrace();
                activity.logStatus("IGoodsActiyTransSell", "获取五档信息发生异常" + e.getMessage(), 902);
            }

            msg.obj = rspData1;
            msg.sendToTarget();
        }
    }
}
