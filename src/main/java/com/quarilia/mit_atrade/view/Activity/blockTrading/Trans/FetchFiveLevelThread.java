/*
 * Queries depth data for the product selected in ActiyTransSell on a worker thread through
 * ListQueryBll.queryDepth and sends the map back as message what 10005. The WAREID parameter is
 * ATradeApp.currentWareId when that is set; otherwise it is the stock code of the spinner's
 * selected PositionRecord.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取五档价格的线程
 */
public final class FetchFiveLevelThread extends Thread {
	final ActiyTransSell activity;

	public FetchFiveLevelThread(ActiyTransSell a) {
		activity = a;
	}

	@Override
	public final void run() {
		// With no selected item the thread returns before obtaining a message, so the handler
		// hears nothing in that case.
		if (activity.productSpinner.getSelectedItem() == null) {
			return;
		}
		Message req = activity.handler.obtainMessage();
		req.what = 10005;
		Map<String, Object> res = new HashMap<String, Object>();
		ListQueryBll bll = new ListQueryBll();
		List params = new ArrayList<BasicNameValuePair>();
		// 将商品代码当作参数传递
		if (ATradeApp.currentWareId != null) {
			params.add(new BasicNameValuePair("WAREID", ATradeApp.currentWareId));
		} else {
			params.add(new BasicNameValuePair("WAREID",
					((PositionRecord) activity.productSpinner.getSelectedItem())
							.getStockCode()));
		}
		try {
			// Every query is preceded by a one-second pause.
			Thread.sleep(1000L);
			res = bll.queryDepth(params);
			if (res == null) {
				res = new HashMap<String, Object>();
			}
			if (res.size() == 0) {
				ActiyTransSell.writeLog("ActiyTransSell",
						"未获取到五档信息" + res, 902);
			}
			req.obj = res;
			ActiyTransSell.writeLog("ActiyTransSell",
					"获取五档信息结束", 901);
		} catch (Exception e) {
			// On an exception, including an interrupted sleep, req.obj is never assigned, so the
			// message arrives with obj null instead of a map.
			e.printStackTrace();
			ActiyTransSell.writeLog("ActiyTransSell",
					"获取五档信息发生异常" + e.getMessage(),
					902);
		}
		req.sendToTarget();
	}

}
