/*
 * Worker thread that queries depth quotes for one ware and hands them to the activity's uiHandler
 * as message 10005. The ware id comes from ATradeApp.currentWareId when that is set, otherwise
 * from the spinner's selected PositionRecord.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 后台线程负责获取服务器数据
 * 
 */
public final class LoadFiveLevelThread extends Thread {
	final ActiyTransaction activity;
	
    /**
     * 构造方法
     */
    public LoadFiveLevelThread(ActiyTransaction paramActiyTransaction){
        super();
        activity = paramActiyTransaction;
    }

    @Override
    public void run() {
    	// With nothing selected, the thread returns without sending a message, even when
    	// currentWareId is set.
    	if(activity.productSpinner.getSelectedItem() == null){
    		return;
    	}
        Message localMessage = activity.uiHandler.obtainMessage();
        localMessage.what = 10005;
        
        Map localMap = new HashMap();
        ListQueryBll localDataService = new ListQueryBll();
        
        List<NameValuePair> localList = new ArrayList<NameValuePair>();
        if(ATradeApp.currentWareId != null){
            localList.add(new BasicNameValuePair("WAREID", ATradeApp.currentWareId));
        }else {
        	localList.add(new BasicNameValuePair("WAREID", ((PositionRecord)activity.productSpinner.getSelectedItem()).getStockCode()));
		}
        try {
            // Each run waits one second before sending the request.
            Thread.sleep(1000l);
            localMap = localDataService.queryDepth(localList);
            if (localMap == null) {
            	localMap = new HashMap();
            }
            if(localMap.size() == 0){
            	ActiyTransaction.log("ActiyTransaction", "未获取到五档信息" + localMap, 902);
            }
            // A null reply has already been replaced with an empty map, so a completed query
            // always attaches a map.
            localMessage.obj = localMap;
            ActiyTransaction.log("ActiyTransaction", "获取五档信息结束", 901);
        } catch (Exception e) {
            // If an exception is thrown before obj is assigned, the message is still sent, but
            // with a null obj.
            e.printStackTrace();
            ActiyTransaction.log("ActiyTransaction", "获取五档信息发生异常" + e.getMessage(), 902);
        }
        localMessage.sendToTarget();
    }
}
