/*
 * Queries the parameters of the ware in ATradeApp.marketCodeList through
 * ListQueryBll.queryWareParams on a background thread. The reply is posted to the market close
 * screen's handler as message 10008. A null reply becomes an empty map, empty replies and
 * exceptions are logged, and the message is sent whatever happened.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.ListQueryBll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取指定品种信息线程
 */
public final class SpecifiedProductThread extends Thread {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransMarketCP market;

	public SpecifiedProductThread(OtcActiyTransMarketCP market) {
		super();
		this.market = market;
	}

	@Override
	public void run() {
		Message message = market.handler.obtainMessage(10008);
		Object obj = new HashMap<Object, Object>();
		ListQueryBll listService = new ListQueryBll();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("WAREID", ATradeApp.marketCodeList));
		try {
			obj = listService.queryWareParams(params);
			if (obj == null) {
				obj = new HashMap<Object, Object>();
			}
			if (((Map<?, ?>) obj).size() == 0) {
				market.logMessage("OtcActiyTransMarketCP", "未获取指定品种信息"
						+ obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
			market.logMessage("OtcActiyTransMarketCP",
					"获取指定品种信息发生异常" + e.getMessage());
		}
		// After an exception, obj is still the initial empty map, so the handler never receives
		// null.
		message.obj = obj;
		message.sendToTarget();
	}
}
