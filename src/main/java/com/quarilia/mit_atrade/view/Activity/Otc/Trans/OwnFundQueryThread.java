/*
 * Polls the funds query in a loop for as long as the owning activity's refreshRunning flag stays
 * true, and posts each result to the activity's uiHandler as message 1001. Each pass rebuilds the
 * trader id, account id and session parameters from ATradeApp, so changes there apply on the next
 * pass. When refreshEnabled is false, the thread calls refreshThreadPause and sleeps two seconds
 * before it queries. A null, empty or failed result still produces a message, which carries an
 * empty map.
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
 * 查询资金信息
 */
public final class OwnFundQueryThread extends Thread {
	final OtcActiyTransOwn ownerActivity;

	public OwnFundQueryThread(OtcActiyTransOwn ownerActivity) {
		this.ownerActivity = ownerActivity;
	}
	
	@Override
	public final void run() {
		
		while (ownerActivity.refreshRunning) {
			// A fresh Message is taken on every pass because a Message that has been sent is owned
			// by its target and must not be sent again.
			Message msg = ownerActivity.uiHandler.obtainMessage(1001);
			Map<String, String> result = new HashMap<String, String>();
			ProductDetailService productService = new ProductDetailService();
			List<NameValuePair> listParams = new ArrayList<NameValuePair>();
			listParams.add(new BasicNameValuePair("TRADERID",ATradeApp.getOtcTraderId()));
			listParams.add(new BasicNameValuePair("TRADERNO",ATradeApp.getOtcAccountId()));
			listParams.add(new BasicNameValuePair("TRADEPWD",ATradeApp.getOtcSessionIndex()));
			try {
				// The pause only delays this pass: after the sleep, the query still runs and its
				// result is posted.
				if (!ownerActivity.refreshEnabled) {
					ownerActivity.refreshThreadPause();
					Thread.currentThread().sleep(2000L);
				}
				result = productService.queryFunds(listParams);
				if (null == result) {
					result = new HashMap<String, String>();
				}
				if (result.size() == 0) {
					ownerActivity.log("OtcActiyTransOwn", "资金查询发生异常" + result,902);
				}

			} catch (Exception e) {
				e.printStackTrace();
				ownerActivity.log("OtcActiyTransOwn", "资金查询发生异常"
						+ e.getMessage(), 902);
			}
			msg.obj = result;
			msg.sendToTarget();
		}

	}

}
