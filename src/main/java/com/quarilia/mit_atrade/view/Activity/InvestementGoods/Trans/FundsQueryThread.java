/*
 * Worker thread that queries the funds available in the market for the current account. It posts
 * the result map to IGoodsActiyTransGain's static handler with what 607. Request parameters are
 * name-value pairs built from ATradeApp's account id, stored funds password and bank id, plus
 * fixed type fields. When the network is unavailable the service is not called, an error is
 * logged, and an empty map is still posted, so the handler gets a message in both cases.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class FundsQueryThread extends Thread{
    final IGoodsActiyTransGain activity;

    public FundsQueryThread(IGoodsActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = IGoodsActiyTransGain.handler.obtainMessage(607);
        Map<String, Object> resultMap = new HashMap();
        if(!IGoodsActiyTransGain.isNetworkAvailable(this.activity)) {
            IGoodsActiyTransGain.logError("ActiyTransaction", this.activity.getResources().getString(R.string.networkExcept));
        } else {
            TradeService e = new TradeService();
            ArrayList params = new ArrayList();
            params.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
            params.add(new BasicNameValuePair("CUSTMONEYPWD", ATradeApp.fundsPassword));
            params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
            params.add(new BasicNameValuePair("BUSINTYPE", "0"));
            params.add(new BasicNameValuePair("MONEYSTY", "0"));
            params.add(new BasicNameValuePair("MONEYTYPE", "0"));
            params.add(new BasicNameValuePair("MEMO", "查询市场可用资金"));

            // Only the service call is guarded here. A null reply becomes an empty map, and an
            // empty reply or an exception is logged, while the map is still sent below.
            try {
                resultMap = e.queryMarketFunds(params);
                if(resultMap == null) {
                    resultMap = new HashMap();
                }

                if(resultMap.size() == 0) {
                    IGoodsActiyTransGain.logError("ActiyTransaction", "查询市场可用资金失败" + resultMap);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                IGoodsActiyTransGain.logError("ActiyTransaction", "查询市场可用资金发生异常" + e2.getMessage());
            }
        }

        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
