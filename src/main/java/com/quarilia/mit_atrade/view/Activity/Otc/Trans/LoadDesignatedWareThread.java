/*
 * Runs on a background thread to query quotes for the wares listed in ATradeApp.marketCodeList
 * through ListQueryBll, then hands the resulting map to the activity's socketHandler as a message
 * with what-code 10005. A failed or empty query still posts a message carrying an empty map, so
 * the handler always receives a non-null obj.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能描述：获取指定品种线程
 */
public final class LoadDesignatedWareThread extends Thread {

    final OtcActiyTransOpenPosition activity;

    public LoadDesignatedWareThread(OtcActiyTransOpenPosition activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Obtaining the message from socketHandler ties it to that handler, so sendToTarget later
        // delivers it on the handler's thread.
        Message message = this.activity.socketHandler
                .obtainMessage(10005);
        Map<String, String> map = new HashMap<String, String>();

        ListQueryBll listQueryBll = new ListQueryBll();
        List<NameValuePair> parameter = new ArrayList<NameValuePair>();
        // 参数添加
        parameter.add(new BasicNameValuePair("WARES", ATradeApp.marketCodeList));
        try {
            map = listQueryBll.queryWareQuotes(parameter);
            // A null result is swapped for an empty map so the handler never reads a null obj.
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (map.size() == 0) {
                OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "未获取指定品种信息" + map, 902);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "获取指定品种信息发生异常" + e.getMessage(), 902);
        }
        message.obj = map;
        message.sendToTarget();
    }
}
