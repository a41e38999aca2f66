/*
 * Runs the trade-system login off the UI thread and reports back through the login activity's
 * handler. It reads the account and password from the activity's edit fields and sends them, with
 * the activity's checkCode, to LoginService. It always posts one message with what 1 whose obj is
 * a map. The map is empty when the network is unavailable, when the service returns null or
 * nothing, or when the call throws.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.trade.LoginService;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 *登录请求workthread
 *
 */
final class LoginRunnable implements Runnable {
    final OtcActiyTransLogin login;
    LoginRunnable(OtcActiyTransLogin loginActivity) {
        login = loginActivity;
    }

    @Override
    public final void run() {
        // Obtained before any work, so that each path below ends at the same sendToTarget with
        // whatever map it produced.
        Message msg = login.handler.obtainMessage(1);
        Map data = new HashMap();
        if (OtcActiyTransLogin.isNetworkAvailable(login)) {
            String traderNo = login.accountEdit.getText().toString().trim();
            String tradePwd = login.pswdEdit.getText().toString().trim();
            List credentials = new ArrayList();
            credentials.add(new BasicNameValuePair("TRADERNO", traderNo));
            credentials.add(new BasicNameValuePair("TRADEPWD", tradePwd));
            credentials.add(new BasicNameValuePair("RANDOMNO", login.checkCode));
            LoginService service = new LoginService();
            try {
                CommonUtil.log("OtcActiyTransLogin", "登录交易系统", 901);
                // If login throws, data keeps the empty map created above rather than a partial
                // result.
                data = service.login(credentials);
                if (data == null) {
                    data = new HashMap();
                }
                if (data.size() == 0)
                    OtcActiyTransLogin.logError("OtcActiyTransLogin", "登录交易系统发生异常" + data);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.log("OtcActiyTransLogin", "登录交易系统发生异常" + e.getMessage(), 902);
            }
        } else {
            OtcActiyTransLogin.logError("OtcActiyTransLogin", login.getResources().getString(R.string.networkExcept));
        }
        msg.obj = data;
        msg.sendToTarget();
    }
}
