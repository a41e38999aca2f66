/*
 * Submits the funds login on a worker thread. It sends the account id from ATradeApp and the
 * trimmed text of the screen's password field to TradeService.fundsLogin, then posts the reply to
 * the shared static handler as message 6001. A null reply or a thrown exception leaves an empty
 * map, so the handler always receives a non-null obj and must treat an empty map as failure.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class FundsLoginTask implements Runnable {
    final OtcActiyTransFundsLogin activity;

    FundsLoginTask(OtcActiyTransFundsLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = OtcActiyTransFundsLogin.handler.obtainMessage();
        msg.what = 6001;
        Map resultMap = new HashMap();

        try {
            TradeService bll = new TradeService();
            List filter = new ArrayList();
            filter.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.otcAccountId));
            // The field is read from this worker thread, and trimming keeps surrounding spaces out
            // of the password that is sent.
            filter.add(new BasicNameValuePair("CUSTMONEYPWD", this.activity.pswdEdit.getText().toString().trim()));
            resultMap = bll.fundsLogin(filter);

            if (resultMap == null) {
                resultMap = new HashMap();
            }

            if (resultMap.size() == 0) {
                OtcActiyTransFundsLogin.log("ActiyTransFundsLogin", "资金登录失败" + resultMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.log("ActiyTransFundsLogin", "资金登录发生异常" + e.getMessage(), 902);
        }

        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
