/*
 * Runs one paged position-details query and posts the map to the activity's uiHandler as message
 * 1002. Before it queries, it reads and updates the activity's currentPage according to
 * pageDirection, so the counter changes even when the query fails. Rows per page come from
 * ATradeApp.rowsPerPage. A null, empty or failed result is sent as an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 持仓汇总分页查询信息
 * 
 */
public final class OwnHoldingPageThread extends Thread {
	final OtcActiyTransOwn ownerActivity;

	public OwnHoldingPageThread(OtcActiyTransOwn ownerActivity) {
		this.ownerActivity = ownerActivity;
	}
	
	@Override
	public final void run() {
		Message msg = ownerActivity.uiHandler.obtainMessage(1002);
		Map<String, String> mapSummary = new HashMap<String, String>();
		ProductDetailService productService = new ProductDetailService();
		List<NameValuePair> listParams = new ArrayList<NameValuePair>();
		listParams.add(new BasicNameValuePair("TRADERID",ATradeApp.getOtcTraderId()));
		listParams.add(new BasicNameValuePair("TRADERNO",ATradeApp.getOtcAccountId()));
		listParams.add(new BasicNameValuePair("TRADEPWD",ATradeApp.getOtcSessionIndex()));
		listParams.add(new BasicNameValuePair("ROWS", String.valueOf(ATradeApp.rowsPerPage)));
		/*
		 * 方向大于0时 page+1，否则请求 page-3 并把页码减一
		 */

		if (ownerActivity.pageDirection > 0) {
			ownerActivity.currentPage = ownerActivity.currentPage + 1;
			listParams.add(new BasicNameValuePair("PAGE", String.valueOf(ownerActivity.currentPage)));
		} else {
			listParams.add(new BasicNameValuePair("PAGE", String.valueOf(ownerActivity.currentPage - 3)));
			ownerActivity.currentPage = ownerActivity.currentPage - 1;

		}

		try {
			mapSummary = productService.queryPositionDetails(listParams);
			if (null == mapSummary) {
				mapSummary = new HashMap<String, String>();
			}
			if (mapSummary.size() == 0) {
				ownerActivity.log("OtcActiyTransOwn", "未获取持仓汇总信息" + mapSummary,902);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ownerActivity.log("OtcActiyTransOwn", "获取持仓汇总发生异常" + e.getMessage(), 902);
		}
		// The message is sent on both the success path and the failure path, so the page always
		// gets a reply for each run.
		msg.obj = mapSummary;
		msg.sendToTarget();
	}

}
