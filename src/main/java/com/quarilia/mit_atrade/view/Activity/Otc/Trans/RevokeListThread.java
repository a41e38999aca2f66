/*
 * Background thread that fetches one page of the revoke list and posts the result as message 1 to
 * the activity's handler. It sends the trader id, account id and session index from the app, plus
 * the page size and a page number derived from the activity's pageCount and pageNo. Failures
 * inside the query are logged and still deliver a map, possibly empty, so the receiver gets a
 * reply.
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
 * 撤单列表线程加载类
 * 
 * 
 */
public final class RevokeListThread extends Thread {

	/**
	 * 撤单页面
	 */
	final OtcActiyTransRevoke revokeActivity;

	/**
	 * 构造函数
	 * 
	 * @param r
	 *            撤单页面
	 */
	public RevokeListThread(OtcActiyTransRevoke r) {
		this.revokeActivity = r;
	}

	@Override
	public final void run() {
		Message msg = this.revokeActivity.handler.obtainMessage(1);
		Map<String, Object> map = new HashMap<String, Object>();

		ProductDetailService proService = new ProductDetailService();

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String otcTraderId = revokeActivity.app.getOtcTraderId();
		params.add(new BasicNameValuePair("TRADERID",otcTraderId));
		String traderNoCode = revokeActivity.app.getOtcAccountId();
		params.add(new BasicNameValuePair("TRADERNO",traderNoCode));
		String otcSessionIndex = revokeActivity.app.getOtcSessionIndex();
		params.add(new BasicNameValuePair("TRADEPWD",otcSessionIndex));
		// ROWS is the page size. The handler compares received row counts against the same
		// rowsPerPage value.
		String rows = String.valueOf(ATradeApp.rowsPerPage);
		params.add(new BasicNameValuePair("ROWS", rows));

		// 按下滚动
		if (revokeActivity.pageNo > 0) {
			String pageCount = String.valueOf(++revokeActivity.pageCount);
			params.add(new BasicNameValuePair("PAGE", pageCount));
		} else {
			// Scrolling back requests the page three before pageCount and then decrements it; with
			// pageCount 5 this asks for page 2 and leaves pageCount 4, matching the three-page
			// window the handler keeps.
			String pageCount = String.valueOf(revokeActivity.pageCount - 3);
			params.add(new BasicNameValuePair("PAGE", pageCount));
			--revokeActivity.pageCount;
		}
		
		// An exception leaves map as the empty map created above, so the handler still receives a
		// non-null object.
		try {
			map = proService.queryRevokeList(params);
			if (map == null) {
				map = new HashMap<String, Object>();
			}
			if (map.size() == 0) {
				OtcActiyTransRevoke.logMessage(
						"OtcActiyTransRevoke",
						"获取撤单列表发生异常" + map);
			}
			
		} catch (Exception exception) {
			exception.printStackTrace();
			OtcActiyTransRevoke.logMessage(
					"OtcActiyTransRevoke",
					"获取撤单列表发生异常" + exception.getMessage());
		}
		msg.obj = map;
		msg.sendToTarget();
	}
}
