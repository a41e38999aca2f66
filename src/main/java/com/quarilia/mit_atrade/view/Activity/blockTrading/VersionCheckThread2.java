/*
 * Worker thread that asks DeviceInfoBll whether the app version needs an update and reports back
 * to the activity handler with a message whose what is 2. arg1 is 0 when the reply STATE is "0".
 * It is 1 for any other state, a null reply or an exception. On success, obj is UPDATEFLG alone
 * when it equals "A"; otherwise obj is a comma-joined string of UPDATEFLG, UPDATELOG, CURVER,
 * RELEASEDATE and DOWNURL. On failure, obj carries MSG or the exception text.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class VersionCheckThread2 extends Thread {

    final ActiyOptional owner;

    public VersionCheckThread2(ActiyOptional owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        // obtainMessage binds the message to the handler, so sendToTarget delivers it on the
        // handler's thread even though this code runs on a worker.
        Message msg = owner.handler.obtainMessage(2);
        DeviceInfoBll bll = new DeviceInfoBll();
        List filter = new ArrayList();

        filter.add(new BasicNameValuePair("TYPE", owner.getResources()
                .getString(R.string.update_market)));
        filter.add(new BasicNameValuePair("VERSION", owner.versionName));

        try {

            Map result = bll.checkVersion(filter);

            if (result != null) {
                // If STATE is missing, toString throws a NullPointerException, and the catch below
                // turns that into arg1 1.
                if ("0".equals(result.get("STATE").toString())) {
                    msg.arg1 = 0;

                    if ("A".equals(result.get("UPDATEFLG").toString())) {
                        msg.obj = result.get("UPDATEFLG").toString();
                    } else {
                        msg.obj = result.get("UPDATEFLG").toString() + "," +
                                result.get("UPDATELOG").toString() + "," +
                                result.get("CURVER").toString() + "," +
                                result.get("RELEASEDATE").toString() + "," +
                                result.get("DOWNURL").toString();
                    }
                } else {
                    msg.arg1 = 1;
                    msg.obj = result.get("MSG");
                }
            } else {
                // A null reply sets only arg1 and leaves obj null.
                msg.arg1 = 1;
            }
        } catch (Exception e) {
            msg.arg1 = 1;
            msg.obj = e.getMessage();
            e.printStackTrace();
        }

        msg.sendToTarget();
    }

}
