/*
 * Fetches one page of the deal list on a worker thread and posts the result map to the activity's
 * handler as message what=1, where DealMessageHandler parses it. The direction comes from the
 * shared pageNo, which DealListPagingListener sets before starting this thread. A positive pageNo
 * loads the page after startIndex; any other value loads the page before the three-page window.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class DealListLoader extends Thread {
	final IGoodsActiyTransDeal activity;

	public DealListLoader(IGoodsActiyTransDeal activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage(1);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		TradeQueryService service = new TradeQueryService();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TRADERID",
				ATradeApp.getAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", ATradeApp
				.getSessionIndex()));
		String pageSizeText = String.valueOf(ATradeApp.rowsPerPage);
		String pageSizeParam = pageSizeText;
		params.add(new BasicNameValuePair("ROWS", pageSizeParam));
		// startIndex changes here on the worker thread before the request, and is moved back below if
		// the request fails.
		final int step = activity.pageNo > 0 ? 1 : -1;
		// Example: going forward, startIndex 4 becomes 5 and PAGE 5 is requested. Going backward,
		// startIndex 5 sends PAGE 2 and becomes 4, so the window then covers pages 2 to 4.
		if (activity.pageNo > 0) {
			activity.startIndex++;
			String currentPageText = String.valueOf(activity.startIndex);
			String currentPageParam = currentPageText;
			params.add(new BasicNameValuePair("PAGE", currentPageParam));
		} else {
			// Loading backwards: request the page before the three kept in memory
			String currentPageText = String.valueOf(activity.startIndex - 3);
			String currentPageParam = currentPageText;
			params.add(new BasicNameValuePair("PAGE", currentPageParam));
			activity.startIndex--;
		}
		try {
			resultMap = service.queryDealList(params);
			if (resultMap == null)
				resultMap = new HashMap<String, Object>();
			if (resultMap.size() == 0)
				IGoodsActiyTransDeal.logError("IGoodsActiyTransDeal", "获取成交列表发生异常" + (Map<?, ?>) resultMap);

		} catch (Exception e) {
			e.printStackTrace();
			IGoodsActiyTransDeal.logError("IGoodsActiyTransDeal",
					"获取成交列表发生异常"
							+ e.getMessage());
		}
		// Only an empty map undoes the move; a non-empty map that reports an error state keeps the
		// shifted startIndex.
		if (resultMap.size() == 0)
			activity.startIndex -= step;
		msg.obj = resultMap;
		msg.sendToTarget();
	}
}
