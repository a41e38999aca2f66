/*
 * Requests the latest quote for ATradeApp.currentWareId and sends the reply to the timesharing
 * page's handler with what 10000.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;
import android.util.Log;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 刷新行情更新UI
 */
final class VarietyQuoteRefresher implements Runnable {
	final ActiyTimesharingKLine timesharingKLine;

	VarietyQuoteRefresher(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	/**
	 * 刷新品种
	 */
	private void updateQuotes() {
		Log.i("ActiyTimesharingKLine", "刷新品种&&&&==========>" + ATradeApp.currentWareId);

		// 定义UI更新消息
		Message message = timesharingKLine.handler.obtainMessage(10000);

		// 返回对象
		Map ret = new HashMap();
		try {
			List params = new ArrayList();
			params.add(new BasicNameValuePair("WAREID", ATradeApp.currentWareId));
			ret = timesharingKLine.tradeTimeServerable.queryWareQuote(params);
			// 返回值的空判断
			if (ret == null) {
				ret = new HashMap();
			}
			// 返回数据封装到一个消息中
			message.obj = ret;
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTimesharingKLine", "获取品种行情出错", 902);
		}

		// Sent even after an exception, in which case obj stays unset; a null reply instead sends
		// an empty map.
		message.sendToTarget();
	}

	/**
	 * Runs synchronously on the calling thread; posting through handler is what carries the result
	 * to the UI.
	 */
	@Override
	public final void run(){ updateQuotes(); }
}
