/*
 * Runs the market bank transfer detail query off the UI thread. It builds form parameters from the
 * static ATradeApp login and bank fields, calls queryTodayTransfers, and posts the result map to
 * the activity's messageHandler as message 602. Failures are logged through logStatus, and the
 * handler always receives a map: if anything in the try block throws, it is still the empty map
 * created up front.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Bank transfer query thread.
 *
 */
//市场银行转账明细查询
public final class BankTransferQueryThread extends Thread {
    final IGoodsActiyTransTodayFundsDetail activity;

    /**
     * Sets up a new query thread.
     *
     * @param activity the owning activity
     */
    public BankTransferQueryThread(final IGoodsActiyTransTodayFundsDetail activity) {
        super();

        this.activity = activity;
    }

    @Override
    public final void run() {
        // The message is obtained before the query, so the same one is filled and sent whether the
        // query succeeds, returns nothing or throws.
        Message msg = activity.messageHandler.obtainMessage(602);
        Map<String, Object> rspData = new HashMap<String, Object>();

        TradeService tmanager = new TradeService();

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        // Values come from static ATradeApp fields. After logout, accountId and fundsPassword are
        // null and are sent as null values.
        try {
            nvps.add(new BasicNameValuePair("CUSTBANKACCTNO", ATradeApp.bankAccountNo));
            nvps.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
            nvps.add(new BasicNameValuePair("CUSTMONEYPWD", ATradeApp.fundsPassword));
            nvps.add(new BasicNameValuePair("MONEYTYPE", "0"));
            nvps.add(new BasicNameValuePair("MEMO", "市场银行转账明细查询"));
            nvps.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));

            rspData = tmanager.queryTodayTransfers(nvps);

            // A null result becomes an empty map, so the handler never finds null in msg.obj and
            // the size check below covers both cases.
            if (rspData == null) {
                rspData = new HashMap<String, Object>();
            }

            if (rspData.size() == 0) {
                activity.logStatus("IGoodsActiyTransTodayFundsDetail", "市场银行转账明细查询操作失败" + rspData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.logStatus("IGoodsActiyTransTodayFundsDetail", "市场银行转账明细查询发生异常" + e.getMessage());
        }

        msg.obj = rspData;
        msg.sendToTarget();
    }
}
