/*
 * Background loader for one page of the deal list. It sends the trader id, account id, session
 * index, ROWS and PAGE to ProductDetailService.queryDealList and posts the map to the activity's
 * handler as message 1 for DealListHandler. Before the request it moves pageLoaded, the shared
 * page cursor, in the direction pageNo gives, which DealSlideListener sets. A null reply becomes
 * an empty map. A message is always sent, so the handler clears isRefreshing on every path.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class DealListLoadThread extends Thread {
	final OtcActiyTransDeal activity;

	public DealListLoadThread(OtcActiyTransDeal activity) {
		this.activity = activity;
	}

	public final void run() {
		Message localMessage = this.activity.handler.obtainMessage(1);
		Map params = new HashMap();
		ProductDetailService localTradeService = new ProductDetailService();
		List paramList = new ArrayList();
		String str1 = this.activity.app.getOtcTraderId();
		paramList.add(new BasicNameValuePair("TRADERID", str1));
		str1 = this.activity.app.getOtcAccountId();
		paramList.add(new BasicNameValuePair("TRADERNO", str1));
		str1 = this.activity.app.getOtcSessionIndex();
		paramList.add(new BasicNameValuePair("TRADEPWD", str1));

		// rowsPerPage is sent as ROWS, so it is the page size that DealListHandler compares
		// against.
		String str2 = String.valueOf(ATradeApp.rowsPerPage);
		paramList.add(new BasicNameValuePair("ROWS", str2));
		// Forward: pageLoaded is incremented first and the new value is requested, so after page 3
		// the request is PAGE 4 and pageLoaded becomes 4.
		if (this.activity.pageNo > 0) {
			this.activity.pageLoaded = (1 + this.activity.pageLoaded);
			str2 = String.valueOf(this.activity.pageLoaded);
			paramList.add(new BasicNameValuePair("PAGE", str2));
		} else {
			// Backward: with three pages held and pageLoaded the newest, the page before the
			// oldest is pageLoaded - 3. With pageLoaded 5 the request is PAGE 2 and pageLoaded
			// drops to 4. DealSlideListener starts this only when pageLoaded > 3, so PAGE is at
			// least 1.
			str2 = String.valueOf(this.activity.pageLoaded - 3);
			paramList.add(new BasicNameValuePair("PAGE", str2));

			this.activity.pageLoaded = (-1 + this.activity.pageLoaded);
		}
		try {
			params = localTradeService.queryDealList(
					paramList);
			if (params == null)
				params = new HashMap();
			if (params.size() == 0)
				this.activity.logMessage("OtcActiyTransDeal", "获取成交列表发生异常"
						+ params);
		} catch (Exception localException) {
			localException.printStackTrace();
			this.activity.logMessage("OtcActiyTransDeal", "获取成交列表发生异常"
					+ localException.getMessage());
		}
		localMessage.obj = params;
		localMessage.sendToTarget();
	}
}
