/*
 * Submits a sell order for ActiyTransSell on a worker thread through TradeService.placeOrder and
 * posts the result as what 10002. All parameters are read from the activity at run time: the
 * credentials, productCode, the token in ActiyTransSell.emptyText, the price and quantity text,
 * and orderMode. BUYORSAL is always "S".
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 下单的线程
 */
public final class PlaceOrderThread extends Thread {
	final ActiyTransSell activity;

	public PlaceOrderThread(ActiyTransSell a) {
		activity = a;
	}

	@Override
	public final void run() {
		Message req = activity.handler
				.obtainMessage(10002);
		Map<String, Object> res = new HashMap<String, Object>();
		// 下单信息
		TradeService bll = new TradeService();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		params.add(new BasicNameValuePair("TRADERID", activity.app
				.getAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", activity.app
				.getSessionIndex()));
		params.add(new BasicNameValuePair("WAREID", activity.productCode));
		params.add(new BasicNameValuePair("TOKEN", ActiyTransSell.emptyText));

		// When the price field is disabled, PRICE is sent as "0" instead of the field's text. For
		// example, a field showing 35.5 but disabled still sends PRICE=0.
		if (activity.priceEdit.isEnabled()) {
			params.add(new BasicNameValuePair("PRICE", activity.priceEdit
					.getText().toString()));
		} else {
			params.add(new BasicNameValuePair("PRICE", "0"));
		}

		params.add(new BasicNameValuePair("NUM", activity.numEdit.getText()
				.toString()));
		params.add(new BasicNameValuePair("OPENFLAT", activity.orderMode));

		params.add(new BasicNameValuePair("BUYORSAL", "S"));

		try {
			res = bll.placeOrder(params);
			if (res == null) {
				res = new HashMap<String, Object>();
			}
			if (res.size() == 0) {
				ActiyTransSell.writeLog("ActiyTransSell", "下单失败" + res,
						902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransSell.writeLog("ActiyTransSell",
					"下单发生异常" + e.getMessage(), 902);
		}
		// obj is assigned after the try, so the handler always gets a non-null map. It is empty
		// when placeOrder returned null or nothing, or when it threw.
		req.obj = res;
		req.sendToTarget();
	}

}
