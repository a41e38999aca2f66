/*
 * Fetches the trade time segments for the current market code in the background, then on the UI
 * thread stores them in ATradeApp.cachedRecords and starts the activity's refresh thread. A reply
 * whose STATE is not "0" is logged and, if it carries a non-blank MSG, handed to the activity's
 * error handler with a LoadErrorCallback. On every outcome the left and right arrows are enabled
 * again at the end.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class TradeTimeLoader extends AsyncTask {
	TradeTimeLoader(OTCActiyTimesharingKLine activity) {
		line = activity;
	}

	/**
	 * Returns the service reply, or an empty map when the service returns null or throws.
	 */
	private Map loadTradeTimes() {
		Map map = new HashMap();
		try {
			map = line.quoteService.queryTradeTimes(ATradeApp.marketCodeList);
			if (map == null)
				map = new HashMap();
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OTCActiyTimesharingKLine", (new StringBuilder(
					"\u83B7\u53D6\u4EA4\u6613\u65F6\u95F4\u8282\u53D1\u751F\u9519\u8BEF"))
					.append(e.getMessage()).toString(), 902);
		}
		return map;
	}

	/**
	 * The arguments are ignored; the market code is read from ATradeApp.
	 */
	@Override
	protected final Object doInBackground(Object aobj[]) {

		return loadTradeTimes();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Map map = (Map) obj;
		ArrayList arraylist = new ArrayList();
		if (map != null && map.containsKey("STATE")
				&& map.get("STATE") != null) {
			// STATE is compared as text, so both a numeric 0 and the string "0" count as success.
			if ("0".equals(map.get("STATE").toString())) {
				if (map.containsKey("DATAS") && map.get("DATAS") != null)
					try {
						// A DATAS value that is not an ArrayList throws here; the catch below logs
						// it, and the cache and the refresh thread are skipped.
						arraylist = (ArrayList) map.get("DATAS");
						if (ATradeApp.cachedRecords == null)
							ATradeApp.cachedRecords = new ArrayList();
						ATradeApp.cachedRecords = arraylist;
						CommonUtil.log("OTCActiyTimesharingKLine",
								"\u89E3\u6790\u4EA4\u6613\u65F6\u95F4\u8282\u6210\u529F", 902);
						// The time line loads only when DATAS is present and the cast to ArrayList
						// succeeds.
						OTCActiyTimesharingKLine.startRefreshThread(line);
					} catch (Exception exception) {
						exception.printStackTrace();
						CommonUtil
								.log("OTCActiyTimesharingKLine",
										(new StringBuilder(
												"\u89E3\u6790\u4EA4\u6613\u65F6\u95F4\u8282\u53D1\u751F\u9519\u8BEF"))
												.append(exception.getMessage())
												.toString(), 902);
					}
			} else {
				CommonUtil.log("OTCActiyTimesharingKLine",
						"\u83B7\u53D6\u4EA4\u6613\u65F6\u95F4\u5931\u8D25" + map,
						902);
				// With a missing or blank MSG the failure is only logged and nothing is shown to
				// the user.
				if (map.containsKey("MSG") && map.get("MSG") != null
						&& !"".equals(map.get("MSG").toString().trim()))
					line.errorHandler.handleResponse(new LoadErrorCallback(this),
							line, map);
			}
		} else {
			CommonUtil.log("OTCActiyTimesharingKLine",
					"\u83B7\u53D6\u4EA4\u6613\u65F6\u95F4\u8FD4\u56DE\u51FA\u9519", 902);
		}
		// Reached on every path, including a missing STATE and parse errors.
		line.leftArrow.setEnabled(true);
		line.rightArrow.setEnabled(true);
		super.onPostExecute(map);
	}

	final OTCActiyTimesharingKLine line;
}
