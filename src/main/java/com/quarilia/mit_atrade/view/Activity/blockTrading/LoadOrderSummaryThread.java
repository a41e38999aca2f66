/*
 * Worker thread that queries the order summary for the current account and posts it to the
 * activity's uiHandler as message 10004, with TRADERID and TRADEPWD taken from ATradeApp.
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
 * 获取订货汇总
 * 
 */
public final class LoadOrderSummaryThread extends Thread {
	final ActiyTransaction activity;
	
    public LoadOrderSummaryThread(ActiyTransaction paramActiyTransaction) {
        super();
        activity = paramActiyTransaction;
    }
    
    @Override
    public void run() {
        TradeService localDataService = new TradeService();
        Message localMessage = activity.uiHandler.obtainMessage();
        localMessage.what = 10004;
        
        Map localMap = new HashMap();
        List<NameValuePair> localList = new ArrayList<NameValuePair>();
        String str1 = ATradeApp.getAccountId();
        localList.add(new BasicNameValuePair("TRADERID", str1));
        String str2 = ATradeApp.getSessionIndex();
        localList.add(new BasicNameValuePair("TRADEPWD", str2));
        try {
        	localMap = localDataService.queryOrderSummary(localList);
        	ActiyTransaction.log("ActiyTransaction", "获取订货汇总结束", 901);
        	// A null reply becomes an empty map, which is also logged as no summary received.
        	if (localMap == null)
      	    	localMap = new HashMap();
        	 if(localMap.size() == 0){
             	ActiyTransaction.log("ActiyTransaction", "未获取到订货汇总信息" + localMap, 902);
             }
        	
        } catch (Exception e) {
            // After an exception, localMap is still the empty map created above.
            e.printStackTrace();
            ActiyTransaction.log("ActiyTransaction", "获取订货汇总发生异常" + e.getMessage(), 902);
        }
        
        // obj is assigned outside the try, so the handler receives a non-null map whether the
        // query succeeds, returns null, or throws.
        localMessage.obj = localMap;
        localMessage.sendToTarget();
    }
}
