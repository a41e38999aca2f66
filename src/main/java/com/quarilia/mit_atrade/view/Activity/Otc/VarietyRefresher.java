/*
 * Background job that queries the current quote for the market code in ATradeApp.marketCodeList
 * and posts it to the activity's UI handler as message 10000.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Message;
import android.util.Log;

import com.quarilia.mit_atrade.ATradeApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class VarietyRefresher implements Runnable {
	VarietyRefresher(OTCActiyTimesharingKLine activity) {
		line = activity;
	}

	@Override
	public final void run() {
		Log.i("OTCActiyTimesharingKLine",
				(new StringBuilder(
						"\u5237\u65B0\u54C1\u79CD&&&&OTC==========>"))
						.append(ATradeApp.marketCodeList).toString());
		// The message is sent even on failure, but then obj is left unset, while on success it
		// always holds a Map.
		Message message = line.uiHandler.obtainMessage(10000);
		Object obj = new HashMap();
		List list = new ArrayList();
		list.add(new BasicNameValuePair("WAREID", ATradeApp.marketCodeList));
		try {
			obj = line.quoteService.queryWareQuote(list);
			// A null reply is replaced by an empty map so the receiver can read it as a Map.
			if (obj == null)
				obj = new HashMap();
			message.obj = obj;
		} catch (Exception exception) {
			exception.printStackTrace();
			// The error is only logged; the handler still gets the message, with no data.
			line.logError("OTCActiyTimesharingKLine",
					"\u83B7\u53D6\u54C1\u79CD\u884C\u60C5\u51FA\u9519");
		}
		message.sendToTarget();
	}

	final OTCActiyTimesharingKLine line;
}
