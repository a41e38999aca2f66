/*
 * Asks TradeService on a worker thread which password type the funds-login account needs, then
 * posts the answer to OtcActiyTransFundsLogin's static handler as message 1. The filter always
 * carries IOTYPE 2, and the bank id and account id from ATradeApp are added only when the network
 * is available. A map is sent on every path: the service reply, or an empty map when the network
 * is down, the call throws or it returns null.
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

final class FundsLoginPwdTypeTask implements Runnable {
    final OtcActiyTransFundsLogin activity;

    FundsLoginPwdTypeTask(OtcActiyTransFundsLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = OtcActiyTransFundsLogin.handler.obtainMessage(1);
        Map map = new HashMap();
        TradeService bll = new TradeService();
        List filter = new ArrayList();
        filter.add(new BasicNameValuePair("IOTYPE", "2"));

        if (OtcActiyTransFundsLogin.isNetworkAvailable(this.activity)) {
            filter.add(new BasicNameValuePair("BANKID", ATradeApp.otcBankId));
            filter.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.otcAccountId));

            try {
                map = bll.queryPasswordType(filter);
                // A null reply becomes an empty map, so the size check and the handler can treat
                // it like any failed query.
                if (map == null) {
                    map = new HashMap();
                }

                if (map.size() == 0) {
                    OtcActiyTransFundsLogin.log("ActiyTransFundsLogin", "查询密码类型失败" + map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                OtcActiyTransFundsLogin.log("ActiyTransFundsLogin", "查询密码类型发生异常" + e.getMessage());
            }
        } else {
            OtcActiyTransFundsLogin.log("ActiyTransFundsLogin", this.activity.getResources().getString(R.string.networkExcept));
        }

        // The empty map built at the start is sent unchanged when offline or on an exception, so
        // msg.obj is never null.
        msg.obj = map;
        msg.sendToTarget();
    }
}
