/*
 * Background job that asks the quote service for the tick detail rows of the market code in
 * ATradeApp.marketCodeList. It wraps the result in message 10002 on the activity's UI handler and
 * sends it whether the query succeeds or fails.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class DetailInfoFetcher implements Runnable {
	DetailInfoFetcher(OTCActiyTimesharingKLine activity) {
		line = activity;
	}

	@Override
	public final void run() {
		// The message is taken first so it can still be sent after an exception.
		Message message = line.uiHandler.obtainMessage(10002);
		Map map = new HashMap();
		List list = new ArrayList();
		list.add(new BasicNameValuePair("WAREID", ATradeApp.marketCodeList));
		// The row count comes from the activity's static dealDetailRows and is passed as text.
		list.add(new BasicNameValuePair("ROWS", (new StringBuilder())
				.append(OTCActiyTimesharingKLine.dealDetailRows).toString()));
		try {
			CommonUtil.log("OTCActiyTimesharingKLine", "\u8BF7\u6C42\u660E\u7EC6\u4FE1\u606F", 901);
			map = line.quoteService.queryTickDetails(list);
			// A null reply becomes an empty map, and on an exception map keeps the empty map from
			// the start, so the receiver always gets a non-null Map.
			if (map == null)
				map = new HashMap();
			CommonUtil.log("OTCActiyTimesharingKLine", "\u8BF7\u6C42\u660E\u7EC6\u4FE1\u606F\u7ED3\u675F", 901);
		} catch (Exception exception) {
			exception.printStackTrace();
			CommonUtil.log("OTCActiyTimesharingKLine",
					(new StringBuilder("\u8BF7\u6C42\u660E\u7EC6\u4FE1\u606F\u53D1\u751F\u5F02\u5E38")).append(
							exception.getMessage()).toString(), 902);
		}
		message.obj = map;
		message.sendToTarget();
	}

	final OTCActiyTimesharingKLine line;
}
