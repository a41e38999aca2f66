/*
 * Fetches one page of position details on a background thread via TradeBll.queryPositionDetails,
 * sending the trader id, account id, session index and rows per page. Before the query it moves
 * the activity's pageIndex forward or back according to pageDirection, so each run changes that
 * shared field. The result map is posted to socketHandler with what-code 10004, and it is empty
 * when the query fails.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能描述：获取持仓明细线程
 */
public final class LoadPositionDetailsThread extends Thread {

    final OtcActiyTransOpenPosition activity;

    public LoadPositionDetailsThread(OtcActiyTransOpenPosition activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = this.activity.socketHandler.obtainMessage(10004);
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
        parameter.add(new BasicNameValuePair("ROWS",
                String.valueOf(ATradeApp.rowsPerPage)));
        // A positive pageDirection increments pageIndex before sending it: from 5 the request asks
        // for page 6 and pageIndex ends at 6. Otherwise the request asks for pageIndex - 3 and
        // pageIndex is decremented afterwards: from 5 it asks for page 2 and pageIndex ends at 4.
        if (this.activity.pageDirection > 0) {
            this.activity.pageIndex++;
            parameter.add(new BasicNameValuePair("PAGE", String
                    .valueOf(this.activity.pageIndex)));
        } else {
            parameter.add(new BasicNameValuePair("PAGE", String
                    .valueOf(this.activity.pageIndex - 3)));
            this.activity.pageIndex--;
        }
        try {
            map = productDetailService.queryPositionDetails(parameter);
            if (map == null) {
                map = new HashMap<String, String>();
            }
            if (map.size() == 0) {
                OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "未获取持仓明细信息" + map, 902);
            }
        } catch (Exception e) {
            e.printStackTrace();
            OtcActiyTransOpenPosition.logMessage("OtcActiyTransOpenPosition", "获取持仓明细信息时发生异常" + e.getMessage(), 902);
        }
        message.obj = map;
        message.sendToTarget();
    }
}
