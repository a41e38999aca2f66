/*
 * Cancels the orders selected on the deal screen in one request on a worker thread and reports the
 * outcome to the activity's handler as message what=2. Each selectedOrders entry feeds two
 * comma-joined lists, WAREID and ORDERNO, in the same order, so the n-th code matches the n-th
 * order number. arg1 is 0 when STATE is "0" and 1 otherwise, with obj holding the MSG text or the
 * exception message for DealMessageHandler to show.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.order.OrderService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class RevokeOrdersThread extends Thread {
	final IGoodsActiyTransDeal activity;

	public RevokeOrdersThread(IGoodsActiyTransDeal activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage(2);
		OrderService service = new OrderService();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("TRADERID",
				ATradeApp.getAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", ATradeApp
				.getSessionIndex()));
		StringBuilder stockCodes = new StringBuilder("");
		StringBuilder entrustCodes = new StringBuilder("");
		// With nothing selected it returns without sending a message, so the handler gets no
		// result for this call.
		if (activity.selectedOrders.size() <= 0)
			return;
		else {
			// Each selected entry is "orderNo,wareId"
			for (String order : activity.selectedOrders) {
				String[] orderArray = order.split(",");
				String stockCodeText = String.valueOf(orderArray[1]);
				String stockCode = stockCodeText + ",";
				stockCodes.append(stockCode);
				String entrustCodeText = String.valueOf(orderArray[0]);
				String entrustCode = entrustCodeText + ",";
				entrustCodes.append(entrustCode);
			}
			String stockCodeStr = stockCodes.toString();
			String entrustCodeStr = entrustCodes.toString();
			// Example: entries "101,A" and "102,B" give WAREID "A,B" and ORDERNO "101,102";
			// substring drops the trailing comma that each append leaves.
			stockCodeStr = stockCodeStr.substring(0, stockCodeStr.length() - 1);
			params.add(new BasicNameValuePair("WAREID", stockCodeStr));
			entrustCodeStr = entrustCodeStr.substring(0,
					entrustCodeStr.length() - 1);
			params.add(new BasicNameValuePair("ORDERNO", entrustCodeStr));
			try {
				Map<String, Object> resultMap = service.revokeOrders(params);
				// A null result is reported as a failure with obj left unset.
				if (resultMap != null) {
					if (resultMap.get("STATE").equals("0")) {
						msg.arg1 = 0;
					} else {
						msg.arg1 = 1;
						msg.obj = resultMap.get("MSG");
					}
				} else
					msg.arg1 = 1;
			} catch (Exception e) {
				msg.arg1 = 1;
				msg.obj = e.getMessage();
				e.printStackTrace();
			}
			msg.sendToTarget();
		}
	}
}
