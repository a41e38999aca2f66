/*
 * Queries the market's available funds for the withdrawal screen on its own thread and posts the
 * resulting map to OtcActiyTransGain's static handler as message 607. When the network is up, it
 * builds the request from ATradeApp's account id, funds password and bank id, plus fixed business,
 * money-style and money-type codes of 0 and a memo. When offline, it only logs the network error
 * string. A null reply, an exception or the offline case each leave an empty map as msg.obj, so
 * the handler must read an empty map as failure.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class GainMarketFundsThread extends Thread {
    final OtcActiyTransGain activity;

    public GainMarketFundsThread(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The message is obtained before any work so that every branch below ends by sending it.
        Message msg = OtcActiyTransGain.handler.obtainMessage(607);
        Map map = new HashMap();

        if (OtcActiyTransGain.isNetworkAvailable(this.activity)) {
            TradeService bll = new TradeService();
            List filter = new ArrayList();
            filter.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.otcAccountId));
            // Sends ATradeApp.otcFundsPassword as CUSTMONEYPWD, as the withdrawal does for bank-password
            // types.
            filter.add(new BasicNameValuePair("CUSTMONEYPWD", ATradeApp.otcFundsPassword));
            filter.add(new BasicNameValuePair("BANKID", ATradeApp.otcBankId));
            filter.add(new BasicNameValuePair("BUSINTYPE", "0"));
            filter.add(new BasicNameValuePair("MONEYSTY", "0"));
            filter.add(new BasicNameValuePair("MONEYTYPE", "0"));
            filter.add(new BasicNameValuePair("MEMO", "查询市场可用资金"));

            try {
                map = bll.queryMarketFunds(filter);
                if (map == null) {
                    map = new HashMap();
                }

                if (map.size() == 0) {
                    OtcActiyTransGain.logError("OtcActiyTransGain", "查询市场可用资金失败" + map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                OtcActiyTransGain.logError("OtcActiyTransGain", "查询市场可用资金发生异常" + e.getMessage());
            }
        } else {
            OtcActiyTransGain.logError("OtcActiyTransGain", this.activity.getResources().getString(R.string.networkExcept));
        }

        msg.obj = map;
        msg.sendToTarget();
    }
}
