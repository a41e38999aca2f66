/*
 * Queries which password type a deposit needs for the current bank and account, then posts the
 * result map to the pay screen's static handler with what 605. TradeService.queryPasswordType is
 * called only when the network is available; otherwise an error is logged and an empty map is
 * posted. A null reply becomes an empty map, and an empty reply or an exception is logged, with
 * the map sent either way.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class QueryDepositPwdTypeThread implements Runnable {
    final IGoodsActiyTransPay activity;

    QueryDepositPwdTypeThread(IGoodsActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = IGoodsActiyTransPay.handler.obtainMessage(605);
        Map<String, Object> resultMap = new HashMap<>();
        TradeService tradeService = new TradeService();
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // IOTYPE is added before the network check, while BANKID and CUSTTRADEID are added only on
        // the path that sends the request.
        params.add(new BasicNameValuePair("IOTYPE", "1"));
        if(IGoodsActiyTransPay.isNetworkAvailable(this.activity)) {
            params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
            params.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));

            try {
                resultMap = tradeService.queryPasswordType(params);
                if(resultMap == null) {
                    resultMap = new HashMap();
                }

                if(resultMap.size() == 0) {
                    IGoodsActiyTransPay.logFailure("ActiyTransaction", "查询入金密码类型失败" + resultMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IGoodsActiyTransPay.logFailure("ActiyTransaction", "查询入金密码类型发生异常" + e.getMessage());
            }
        } else {
            IGoodsActiyTransPay.logFailure("ActiyTransaction", this.activity.getResources().getString(R.string.networkExcept));
        }

        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
