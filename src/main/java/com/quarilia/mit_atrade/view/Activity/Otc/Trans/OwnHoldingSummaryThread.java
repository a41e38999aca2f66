/*
 * While refreshRunning stays true, this thread builds the three session parameters from ATradeApp,
 * calls queryHoldingSummary and posts the map to the activity's uiHandler as message 10004. If
 * refreshEnabled is false, it first calls refreshThreadPause and sleeps two seconds, and then it
 * still queries. Null, empty or exception results are posted as an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 持仓汇总查询信息
 * 
 */
public final class OwnHoldingSummaryThread extends Thread {
	final OtcActiyTransOwn ownerActivity;

	public OwnHoldingSummaryThread(OtcActiyTransOwn ownerActivity) {
		this.ownerActivity = ownerActivity;
	}
	
	@Override
	public final void run() {

		while (ownerActivity.refreshRunning) {
			Message msg = ownerActivity.uiHandler.obtainMessage(10004);
			ProductDetailService productService = new ProductDetailService();
			Map<String, String> mapSummary = new HashMap<String, String>();
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			listParams.add(new BasicNameValuePair("TRADERID",ATradeApp.getOtcTraderId()));
			listParams.add(new BasicNameValuePair("TRADERNO",ATradeApp.getOtcAccountId()));
			listParams.add(new BasicNameValuePair("TRADEPWD",ATradeApp.getOtcSessionIndex()));
			try {
				if (!ownerActivity.refreshEnabled) {
					ownerActivity.refreshThreadPause();
					Thread.currentThread().sleep(2000L);
				}
				mapSummary = productService.queryHoldingSummary(listParams);
				// This log line is written before the null check, so it appears even when the
				// service returned null or an empty map; it is skipped only when the query throws.
				ownerActivity.log("OtcActiyTransOwn", "获取持仓汇总结束",901);
				if (null == mapSummary) {
					mapSummary = new HashMap<String, String>();
				}
				if (mapSummary.size() == 0) {
					ownerActivity.log("OtcActiyTransOwn", "未获取持仓汇总信息" + mapSummary,902);
				}
			} catch (Exception e) {
				e.printStackTrace();
				ownerActivity.log("OtcActiyTransOwn", "获取持仓汇总发生异常" + e.getMessage(), 902);
			}
			msg.obj = mapSummary;
			msg.sendToTarget();
		}

	}

}
