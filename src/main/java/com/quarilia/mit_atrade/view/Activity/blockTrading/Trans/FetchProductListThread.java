/*
 * Loads the ware list for ActiyTransSell on a worker thread through TradeService.queryWareList and
 * posts it as what 10001. It uses the app's account ID as TRADERID and its session index as
 * TRADEPWD.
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
 * 获取品种列表的线程
 */
public final class FetchProductListThread extends Thread {
	final ActiyTransSell activity;

	public FetchProductListThread(ActiyTransSell a) {
		activity = a;
	}

	@Override
	public final void run() {
		Message req = activity.handler.obtainMessage();
		req.what = 10001;
		// 返回数据
		Map<String, Object> res = new HashMap<String, Object>();
		// 获取数据客户端
		TradeService bll = new TradeService();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("TRADERID", activity.app
				.getAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", activity.app
				.getSessionIndex()));
		try {
			ActiyTransSell.writeLog("ActiyTransSell",
					"开始获取品种列表", 901);
			res = bll.queryWareList(params);
			// A null result is replaced with an empty map so the handler still gets a map; an
			// exception skips the assignment below and leaves obj null.
			if (res == null) {
				res = new HashMap<String, Object>();
			}
			if (res.size() == 0) {
				ActiyTransSell.writeLog("ActiyTransSell",
						"未获取到品种列表" + res, 902);
			}
			ActiyTransSell.writeLog("ActiyTransSell",
					"获取品种列表结束", 901);
			req.obj = res;
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransSell.writeLog("ActiyTransSell",
					"获取品种列表发生异常" + e.getMessage(), 902);
		}
		// The message is sent on every path, so the activity always gets a reply.
		req.sendToTarget();
	}

}
