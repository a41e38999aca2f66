/*
 * Submits a trade password change and reports the outcome to the activity's handler. It takes the
 * account id from ATradeApp and the old and new passwords from the activity, and sends them as
 * three name/value pairs through DeviceInfoBll. It always posts a map as message.obj, which is
 * empty when the call failed.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SubmitRunnable implements Runnable {
    final ActiyTransChangePswd activity;

    SubmitRunnable(ActiyTransChangePswd actiyTransChangePswd) {
        activity = actiyTransChangePswd;
    }

     @Override
    public final void run() {
        // The message is obtained up front with what 0, so it can be sent on every path, including
        // after an exception.
        Message message = activity.handler.obtainMessage(0);
        Map<String, Object> result = new HashMap<String, Object>();

        DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
        String traderIDString = "TRADERID";
        String traderidString = "TRADEPWD";
        String newPwdString = "NEWPWD";
        String responseTag = "ActiyTransChangePswd";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String traderId = ATradeApp.getAccountId();
        params.add(new BasicNameValuePair(traderIDString, traderId));
        String pswdOld = activity.oldPswd;
        params.add(new BasicNameValuePair(traderidString, pswdOld));
        String pswdNew = activity.newPswdValue;
        params.add(new BasicNameValuePair(newPwdString, pswdNew));


        // A null reply is replaced by an empty map, so the receiver never gets null. If
        // changeTradePassword throws, the empty map created above stays in place, so both failures
        // reach the handler looking the same.
        try {
            result = deviceInfoBll.changeTradePassword(params);
            if (result == null) {
                result = new HashMap<String, Object>();
            }
            if (result.size() == 0) {
                ActiyTransChangePswd.logSubmitError(responseTag, "修改密码失败" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ActiyTransChangePswd.logSubmitError(responseTag, "修改密码发生异常" + e.getMessage());
        }
        message.obj = result;
        message.sendToTarget();
    }
}
