/*
 * Runs the trading-system login off the main thread. It takes the trimmed account and password
 * text from the login screen plus its checkCode, sends them as name-value pairs to
 * DeviceInfoBll.login, and posts the result map with what 1 to the screen's own handler field.
 * With no network, or on a null or failing reply, the posted map is empty, and errors are logged
 * but the message is still sent.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class LoginRequestThread implements Runnable {
    final IGoodsActiyTransLogin activity;

    LoginRequestThread(IGoodsActiyTransLogin activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The message is obtained before any work, so both the no-network path and the request
        // path end by sending it.
        Message msg = this.activity.handler.obtainMessage(1);
        Map<String, Object> resultMap = new HashMap<>();
        if(!IGoodsActiyTransLogin.isNetworkAvailable(this.activity)) {
            IGoodsActiyTransLogin.logError("IGoodsActiyTransLogin", this.activity.getResources().getString(R.string.networkExcept));
        } else {
            String accountId = this.activity.accountEdit.getText().toString().trim();
            String password = this.activity.pswdEdit.getText().toString().trim();
            List params = new ArrayList<>();
            params.add(new BasicNameValuePair("TRADERID", accountId));
            params.add(new BasicNameValuePair("TRADEPWD", password));
            params.add(new BasicNameValuePair("RANDOMNO", this.activity.checkCode));
            DeviceInfoBll deviceInfoBll = new DeviceInfoBll();

            try {
                // This call logs with code 901 before the login. Exceptions below log with 902
                // through CommonUtil.log, while an empty reply goes through logError instead.
                CommonUtil.log("IGoodsActiyTransLogin", "登录交易系统", 901);
                resultMap = deviceInfoBll.login(params);
                if(resultMap == null) {
                    resultMap = new HashMap<>();
                }

                if(resultMap.size() == 0) {
                    IGoodsActiyTransLogin.logError("IGoodsActiyTransLogin", "登录交易系统发生异常" + resultMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.log("IGoodsActiyTransLogin", "登录交易系统发生异常" + e.getMessage(), 902);
            }
        }

        msg.obj = resultMap;
        msg.sendToTarget();
    }
}
