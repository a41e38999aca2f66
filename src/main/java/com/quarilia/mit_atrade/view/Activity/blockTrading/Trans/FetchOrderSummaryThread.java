/*
 * Fetches the order summary for ActiyTransSell on a worker thread through
 * TradeService.queryOrderSummary and posts it to the activity's handler as what 10004. The account
 * ID is sent as TRADERID and the session index as TRADEPWD.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取订货汇总数据的线程
 */
public final class FetchOrderSummaryThread extends Thread {
	final ActiyTransSell activity;

	public FetchOrderSummaryThread(ActiyTransSell a) {
		activity = a;
	}

	@Override
	public final void run() {
		TradeService bll = new TradeService();

		Message res = activity.handler.obtainMessage();
		res.what = 10004;

		Map<String, Object> summaries = new HashMap<String, Object>();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("TRADERID", activity.app
				.getAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", activity.app
				.getSessionIndex()));
		try {
			summaries = bll.queryOrderSummary(params);
			ActiyTransSell.writeLog(
					"ActiyTransSell", "获取订货汇总结束",
					901);
			if (summaries == null) {
				summaries = new HashMap<String, Object>();
			}
			if (summaries.size() == 0) {
				ActiyTransSell.writeLog(
						"ActiyTransSell", "未获取到订货汇总信息" + summaries,
						902);
			}
			// obj is set only on the success path: a null result becomes an empty map, but an
			// exception leaves obj null, so the handler must accept both an empty map and null.
			res.obj = summaries;
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransSell.writeLog(
					"ActiyTransSell", "获取订货汇总发生异常" + e.getMessage(),
					902);
		}

		res.sendToTarget();
	}
}
