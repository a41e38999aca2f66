/*
 * Asks TradeService which password type a withdrawal needs and posts the answer to the withdrawal
 * screen's static handler as message 608. It follows the same steps as the funds-login query but
 * sends IOTYPE 0, and it adds the bank id and account id only when the network is available. Every
 * path sends a non-null map: the service reply, or an empty map after a null reply, an exception
 * or no network.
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

final class GainPwdTypeTask implements Runnable {
    final OtcActiyTransGain activity;

    GainPwdTypeTask(OtcActiyTransGain activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = OtcActiyTransGain.handler.obtainMessage(608);
        Map map = new HashMap();
        TradeService bll = new TradeService();
        List filter = new ArrayList();
        filter.add(new BasicNameValuePair("IOTYPE", "0"));

        if (OtcActiyTransGain.isNetworkAvailable(this.activity)) {
            filter.add(new BasicNameValuePair("BANKID", ATradeApp.otcBankId));
            filter.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.otcAccountId));

            try {
                // A reply that is neither null nor empty is passed on untouched; only the handler
                // interprets its fields.
                map = bll.queryPasswordType(filter);
                if (map == null) {
                    map = new HashMap();
                }

                if (map.size() == 0) {
                    OtcActiyTransGain.logError("OtcActiyTransGain", "查询出金密码类型失败" + map);
                }
            } catch (Exception e) {
                e.printStackTrace();
                OtcActiyTransGain.logError("OtcActiyTransGain", "查询出金密码类型发生异常" + e.getMessage());
            }
        } else {
            OtcActiyTransGain.logError("OtcActiyTransGain", this.activity.getResources().getString(R.string.networkExcept));
        }

        msg.obj = map;
        msg.sendToTarget();
    }
}
