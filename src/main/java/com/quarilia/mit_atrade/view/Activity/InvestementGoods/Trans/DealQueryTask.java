/*
 * Runs one page of the deal history query on its own thread. It builds the request form from the
 * account id, the two date views, the rows-per-page setting and the deal screen's paging state,
 * then calls queryDeals. The resulting map goes to the screen's uiHandler as message 1. A null
 * result or a thrown exception is logged, and an empty map is posted instead, so the handler still
 * gets a reply.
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

/**
 * 投资品成交查询异步任务
 */
public final class DealQueryTask extends Thread {
	/**
	 * 投资品成交
	 */
	final IGoodsActiyTransQueryHisDeal deal;

	public DealQueryTask(IGoodsActiyTransQueryHisDeal dealActivity) {
		this.deal = dealActivity;
	}

	/*
	 * 交易查询
	 */
	@Override
	public void run() {
		Message message = deal.uiHandler.obtainMessage(1);
		Map<?, ?> commParams = new HashMap<String, String>();
		TradeQueryService tService = new TradeQueryService();
		List<NameValuePair> body = new ArrayList<NameValuePair>();
		String traderid = ATradeApp.getAccountId();
		body.add(new BasicNameValuePair("TRADERID", traderid));
		// Slashes are stripped from the shown date so only its digits are sent.
		String bDate = deal.beginDateView.getText().toString();
		bDate = bDate.replace("/", "");
		body.add(new BasicNameValuePair("BDATE", bDate));
		String eDate = deal.endDateView.getText().toString();
		eDate = eDate.replace("/", "");
		body.add(new BasicNameValuePair("EDATE", eDate));
		String rows = String.valueOf(ATradeApp.rowsPerPage);
		body.add(new BasicNameValuePair("ROWS", "" + rows));
		// Forward pulls advance requestPage and send the new value. Otherwise the page sent is
		// three below the current one, and requestPage then drops by one: a requestPage of 5 sends
		// PAGE 2 and leaves 4.
		if (deal.pullDirection > 0) {
			deal.requestPage++;
			String page = String.valueOf(deal.requestPage);
			body.add(new BasicNameValuePair("PAGE", "" + page));
		} else {
			String page = String.valueOf(deal.requestPage - 3);
			body.add(new BasicNameValuePair("PAGE", "" + page));
			deal.requestPage--;
		}

		try {
			commParams = tService.queryDeals(body);
			if (commParams == null) {
				commParams = new HashMap<String, String>();
			}

			if (commParams.size() == 0){
				deal.logFailure("IGoodsActiyTransQueryHisDeal", "获取成交列表发生异常" + commParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
			deal.logFailure("IGoodsActiyTransQueryHisDeal", "获取成交列表发生异常" + e.getMessage());

		}

		message.obj = commParams;
		message.sendToTarget();
	}

}
