/*
 * Changes the trade password on a background runnable and hands the service's reply map to the
 * change-password screen's handler in a message with what code 0. The account id and the screen's
 * current and new password fields go to DeviceInfoBll.changeTradePassword. An empty reply, a null
 * reply and a thrown exception are each written to the screen's error log, and in all three cases
 * the handler receives an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class ChangePswdThread implements Runnable {

    final IGoodsActiyTransChangePswd pswd;

    ChangePswdThread(IGoodsActiyTransChangePswd id) {
        super();
        pswd = id;
    }

    @Override
    public final void run() {
        Message message = pswd.handler.obtainMessage(0);
        Map map = new HashMap();
        DeviceInfoBll del = new DeviceInfoBll();
        List list = new ArrayList();
        list.add(new BasicNameValuePair("TRADERID", pswd.app.getAccountId()));
        list.add(new BasicNameValuePair("TRADEPWD", pswd.currentPswd));
        list.add(new BasicNameValuePair("NEWPWD", pswd.newPswd));
        try {
            map = del.changeTradePassword(list);
            // Null is turned into an empty map so the size check and the handler treat both cases
            // the same way.
            if (map == null) {
                map = new HashMap();
            }
            if (map.size() == 0) {
                IGoodsActiyTransChangePswd.logError(
                    "ActiyTransChangePswd", (new StringBuilder())
                        .append("\u4FEE\u6539\u5BC6\u7801\u5931\u8D25")
                        .append(map).toString());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            IGoodsActiyTransChangePswd.logError(
                "ActiyTransChangePswd", (new StringBuilder())
                    .append("\u4FEE\u6539\u5BC6\u7801\u53D1\u751F\u5F02\u5E38")
                    .append(exception.getMessage()).toString());
        }
        message.obj = map;
        message.sendToTarget();
    }
}
