/*
 * Queries parameters for the ware codes held in ATradeApp.marketCodeList on a worker thread and
 * hands them to the screen's handler as message 10008. run() obtains the message first, posts them
 * as WAREID to ListQueryBll.queryWareParams, and then sends a Map as message.obj. That Map is the
 * service's result, or an empty map when the call returns null or throws; the empty and failed
 * cases are logged first.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class FetchWareInfoThread extends Thread {
    final OtcActiyTransSpecialCP specialCp;

    public FetchWareInfoThread(OtcActiyTransSpecialCP cp) {
        super();
        this.specialCp = cp;
    }

    public final void run() {
        String tag = "OtcActiyTransMarketCP";

        Message message = this.specialCp.handler.obtainMessage(10008);
        Map result = new HashMap();

        ListQueryBll temp = new ListQueryBll();

        List postParameters = new ArrayList();
        String marketCodeList = ATradeApp.marketCodeList;
        postParameters.add(new BasicNameValuePair("WAREID", marketCodeList));
        try {
            result = temp.queryWareParams(postParameters);
            if (result == null) {
                result = new HashMap();
            }
            if (result.size() == 0) {
                com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "未获取指定品种信息" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransSpecialCP.logError(tag, "获取指定品种信息发生异常" + e.getMessage());
        }
        // A null, empty or failed query still reaches the handler as an empty map, so the receiver
        // treats an empty map as no data.
        message.obj = result;
        message.sendToTarget();
    }
}
