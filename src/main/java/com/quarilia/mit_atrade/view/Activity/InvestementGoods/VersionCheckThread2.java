/*
 * Runs on its own thread and asks DeviceInfoBll.checkVersion whether an update exists, sending
 * TYPE from a string resource and the activity's versionName. The result goes back to the
 * activity's handler as a message with what 2: arg1 is 0 on success with the update text in obj,
 * and 1 on any failure.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询版本升级信息，并将结果发送给界面的处理器
 */
public final class VersionCheckThread2 extends Thread {

    final IGoodsActiyOptional activity;

    // 检查版本线程
    public VersionCheckThread2(IGoodsActiyOptional optional) {
        this.activity = optional;
    }

    @Override
    public final void run() {
        // The message is obtained first, so every path, including exceptions, sends it.
        Message msg = activity.handler.obtainMessage(2);
        DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("TYPE", activity.getResources().getString(R.string.update_market)));

        params.add(new BasicNameValuePair("VERSION",  activity.versionName));

        Map<String, Object> resultContainer;

        try {
            resultContainer = deviceInfoBll.checkVersion(params);

            if (resultContainer != null) {
                // STATE "0" means success; a missing key throws NullPointerException, which the
                // catch reports as failure.
                if ("0".equals(resultContainer.get("STATE").toString())) {
                    msg.arg1 = 0;

                    // Flag "A" sends only the flag; otherwise obj joins flag, update log, current
                    // version, release date and download URL with commas.
                    if ("A".equals(resultContainer.get("UPDATEFLG").toString())) {
                        msg.obj = resultContainer.get("UPDATEFLG").toString();
                    } else {
                        msg.obj = resultContainer.get("UPDATEFLG").toString() 
                                + "," + resultContainer.get("UPDATELOG").toString()
                                + "," + resultContainer.get("CURVER").toString()
                                + "," + resultContainer.get("RELEASEDATE").toString()
                                + "," + resultContainer.get("DOWNURL").toString();
                    }
                } else {
                    msg.arg1 = 1;
                    msg.obj = resultContainer.get("MSG");
                }
            } else {
                // A null result leaves obj null.
                msg.arg1 = 1;
            }
        } catch (Exception ex) {
            msg.arg1 = 1;
            msg.obj = ex.getMessage();
            ex.printStackTrace();
        }

        // Delivers the message to activity.handler on that handler's thread.
        msg.sendToTarget();
    }
}
