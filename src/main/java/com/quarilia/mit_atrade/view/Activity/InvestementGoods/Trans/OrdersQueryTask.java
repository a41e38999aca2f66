/*
 * Runs one page of the orders history query on its own thread. It builds the form from the account
 * id, the begin and end date views, the rows-per-page setting and the orders screen's paging
 * state, then calls queryOrders. The result map goes to the screen's handler as message 1. A null
 * result or a thrown exception is logged, and an empty map is still posted.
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
 * 投资品委托异步任务
 */
public final class OrdersQueryTask extends Thread {
	/**
	 * 投资品申报
	 */
	final IGoodsActiyTransQueryHisOrders orders;

	public OrdersQueryTask(IGoodsActiyTransQueryHisOrders ordersActivity) {
		this.orders = ordersActivity;
	}

	/*
	 * 委托查询
	 */
	@Override
	public void run() {
		Message message = orders.handler.obtainMessage(1);
		Map<?, ?> commParams = new HashMap<String, String>();
		TradeQueryService tService = new TradeQueryService();
		List<NameValuePair> body = new ArrayList<NameValuePair>();
		// 交易员账号
		String traderid = ATradeApp.getAccountId();
		body.add(new BasicNameValuePair("TRADERID", traderid));
		// 开始日期
		String bDate = orders.dateBeginView.getText().toString();
		bDate = bDate.replace("/", "");
		body.add(new BasicNameValuePair("BDATE", bDate));
		// 结束日期
		String eDate = orders.dateEndView.getText().toString();
		eDate = eDate.replace("/", "");
		body.add(new BasicNameValuePair("EDATE", eDate));
		// 获取条数
		String rows = String.valueOf(ATradeApp.rowsPerPage);
		body.add(new BasicNameValuePair("ROWS", "" + rows));
		// Forward queries increment currentPage and send it. Backward ones send currentPage minus
		// three and then decrement it, so a currentPage of 6 sends PAGE 3 and becomes 5.
		if (orders.pageDirection > 0) {
			orders.currentPage++;
			String page = String.valueOf(orders.currentPage);
			body.add(new BasicNameValuePair("PAGE", "" + page));
		} else {
			String page = String.valueOf(orders.currentPage - 3);
			body.add(new BasicNameValuePair("PAGE", "" + page));
			orders.currentPage--;
		}
		try {
			commParams = tService.queryOrders(body);
			
			if (commParams == null) {
				commParams = new HashMap<String, String>();
			}
			if (commParams.size() == 0){
				orders.logError("IGoodsActiyTransQueryHisOrders", "获取成交列表发生异常" + commParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
			orders.logError("IGoodsActiyTransQueryHisOrders", "获取成交列表发生异常" + e.getMessage());

		}
		// The message is sent on every path, so the handler sees the end of each started query.
		message.obj = commParams;
		message.sendToTarget();
	}

}
