/*
 * Worker thread that requests the ware list for the current account and delivers it to the
 * activity's uiHandler as message 10001, with TRADERID and TRADEPWD taken from ATradeApp.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取品种列表
 * 
 */
public final class LoadVarietyListThread extends Thread {
	final ActiyTransaction activity;
	
    public LoadVarietyListThread(ActiyTransaction activyTransaction) {
        super();
        this.activity = activyTransaction;
    }
    
    @Override
    public void run() {
        // The message is obtained before the request, so this one instance is sent whatever the
        // outcome.
        Message returnMessage = activity.uiHandler.obtainMessage();
        returnMessage.what = 10001;

        Map returnMap = new HashMap();
        TradeService dataService = new TradeService();

        List<NameValuePair> rawParams = new ArrayList<NameValuePair>();
        String traderId = ATradeApp.getAccountId();
        rawParams.add(new BasicNameValuePair("TRADERID", traderId));
        String sessionIndex = ATradeApp.getSessionIndex();
        rawParams.add(new BasicNameValuePair("TRADEPWD", sessionIndex)); 
        try {
        	ActiyTransaction.log("ActiyTransaction", "开始获取品种列表", 901);
            returnMap = dataService.queryWareList(rawParams);
            // A null reply becomes an empty map, which the next check logs as no list received.
            if (returnMap == null) {
                returnMap = new HashMap();
            }
            if (returnMap.size() == 0) {
            	ActiyTransaction.log("ActiyTransaction", "未获取到品种列表" + returnMap, 902);
            }
            ActiyTransaction.log("ActiyTransaction", "获取品种列表结束", 901);
        } catch (Exception e) {
            // On an exception, returnMap stays the empty map created above, so the handler
            // receives a non-null map on every path.
            e.printStackTrace();
            ActiyTransaction.log("ActiyTransaction", "获取品种列表发生异常" + e.getMessage(), 902);
        }

        returnMessage.obj = returnMap;
        returnMessage.sendToTarget();
    }
}
