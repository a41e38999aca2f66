/*
 * Background thread that fetches quotes for the wares in ATradeApp.marketCodeList through
 * ListQueryBll.queryWareQuotes, with MODE set to OTC. It posts the resulting map to the activity's
 * uiHandler as message 10005. A null reply becomes an empty map, and an empty reply or an
 * exception is logged with code 902. The message is still sent on every path, so the receiver
 * always gets a Map and an empty one signals failure.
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

public final class ClosePositionQueryThread extends Thread{
	final OtcActiyTransClosePosition activity;

	public ClosePositionQueryThread(OtcActiyTransClosePosition activity) {
		this.activity = activity;
	}

	public final void run() {
		Message localMessage = this.activity.uiHandler
				.obtainMessage(10005);
		Map params = new HashMap();
		ListQueryBll localTradeService = new ListQueryBll();
		List paramList = new ArrayList();
		paramList.add(new BasicNameValuePair("MODE", "OTC".toString()));
		paramList.add(new BasicNameValuePair("WARES",
				ATradeApp.marketCodeList));

		try {
			params = localTradeService
					.queryWareQuotes(paramList);
			if (params == null)
				params = new HashMap();
			if (params.size() == 0)
				OtcActiyTransClosePosition.logMessage(
						"OtcActiyTransClosePosition", "未获取指定品种信息"
								+ params,
						902);
		} catch (Exception localException) {
			localException.printStackTrace();
			OtcActiyTransClosePosition
					.logMessage("OtcActiyTransClosePosition",
							"获取指定品种信息发生异常"
									+ localException.getMessage(), 902);
		}
		localMessage.obj = params;
		localMessage.sendToTarget();
	}
}
