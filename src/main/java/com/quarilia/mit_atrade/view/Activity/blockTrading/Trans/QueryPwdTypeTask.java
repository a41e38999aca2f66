/*
 * Runs off the UI thread to ask TradeService for the deposit password type and posts the outcome
 * to ActiyTransPay.uiHandler as message 605. The request always carries IOTYPE 1. BANKID and
 * CUSTTRADEID are added only when the network check passes. The message is sent on every path, and
 * it carries an empty map when offline, when the service returns null or an empty map, or when it
 * throws.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询入金密码类型
 *
 */
final class QueryPwdTypeTask implements Runnable {

    // 外部类实例
    final ActiyTransPay activity;

    QueryPwdTypeTask(ActiyTransPay activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        Message resultMsg = ActiyTransPay.uiHandler.obtainMessage(605);
        Map<String, Object> resultMap = new HashMap<String, Object>();
        TradeService tradeSrv = new TradeService();
        List<NameValuePair> querySet = new ArrayList<NameValuePair>();

        querySet.add(new BasicNameValuePair("IOTYPE", "1"));

        // 判断是否存在网络连接
        if (ActiyTransPay.isNetworkConnected(activity)) {
        	querySet.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
        	querySet.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));

            try {
                resultMap = tradeSrv.queryPasswordType(querySet);

                // A null result is replaced, so the handler never receives null as obj.
                if (resultMap == null) {
                    resultMap = new HashMap<String, Object>();
                }

                if (resultMap.size() == 0) {
                    ActiyTransPay.logMessage("ActiyTransaction", "查询入金密码类型失败" + resultMap);
                }

            } catch (Exception e) {

                e.printStackTrace();
                ActiyTransPay.logMessage("ActiyTransaction", "查询入金密码类型发生异常" + e.getMessage());
            }

        } else {

            // When offline, the request is skipped but the empty map is still delivered, so the
            // handler must treat an empty result as failure.
            ActiyTransPay.logMessage("ActiyTransaction", activity.getResources().getString(R.string.networkExcept));
        }

        resultMsg.obj = resultMap;
        resultMsg.sendToTarget();
    }
}
