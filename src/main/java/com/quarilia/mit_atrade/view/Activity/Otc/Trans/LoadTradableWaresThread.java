/*
 * Loads the list of selectable wares on a background thread via TradeBll.queryWareList, using the
 * trader, account and session values from the activity's app. The start and end of the query are
 * logged with code 901, and empty results and exceptions with 902. The resulting map is posted to
 * socketHandler under what-code 10001. It is empty when the query returns null or nothing, or
 * throws.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能描述：获取可选品种列表线程
 */
public final class LoadTradableWaresThread extends Thread {

    final OtcActiyTransOpenPosition activity;

    public LoadTradableWaresThread(OtcActiyTransOpenPosition activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = this.activity.socketHandler.obtainMessage(10001);
        Map<String, String> map = new HashMap<String, String>();

        TradeBll productDetailService = new TradeBll();
        List<NameValuePair> parameter = new ArrayList<NameValuePair>();
        // 参数添加
        parameter.add(new BasicNameValuePair("TRADERID", this.activity.app
                .getOtcTraderId()));
        parameter.add(new BasicNameValuePair("TRADERNO", this.activity.app
                .getOtcAccountId()));
        parameter.add(new BasicNameValuePair("TRADEPWD", this.activity.app
                .getOtcSessionIndex()));
        // QUERYSEQ is always sent as the fixed string "0"; this thread never varies it.
        parameter.add(new BasicNameValuePair("QUERYSEQ", "0"));
        try {
            OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "开始获取可选品种列表", 901);
            map = productDetailService.queryWareList(parameter);
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (map.size() == 0) {
                OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "未获取可选品种列表" + map, 902);
            }
            // The end log line is skipped when the query throws, because control jumps straight to
            // the catch block.
            OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "获取可选品种列表结束", 901);
        } catch (Exception e) {
            e.printStackTrace();
            OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "获取可选品种列表发生异常" + e.getMessage(), 902);
        }
        message.obj = map;
        message.sendToTarget();
    }
}
