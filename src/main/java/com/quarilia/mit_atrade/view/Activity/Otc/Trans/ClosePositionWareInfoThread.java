/*
 * Fetches ware parameters through ListQueryBll.queryWareParams, sending ATradeApp.marketCodeList
 * as WAREID, and posts the map to uiHandler as message 10008. The separate code lets the handler
 * tell this reply apart from the quote reply 10005. Null replies become empty maps, and failures
 * are logged with code 902. A message is sent on every path, even after an exception.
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

public final class ClosePositionWareInfoThread extends Thread{
	final OtcActiyTransClosePosition activity;

	public ClosePositionWareInfoThread(OtcActiyTransClosePosition activity) {
		this.activity = activity;
	}

	public final void run() {
		Message localMessage = this.activity.uiHandler
				.obtainMessage(10008);
		Map params = new HashMap();
		ListQueryBll localTradeService = new ListQueryBll();
		List paramList = new ArrayList();
		paramList.add(new BasicNameValuePair("WAREID",
				ATradeApp.marketCodeList));
		try {
			params = localTradeService
					.queryWareParams(paramList);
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
