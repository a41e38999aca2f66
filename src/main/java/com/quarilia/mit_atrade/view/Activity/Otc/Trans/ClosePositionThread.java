/*
 * Sends a close-position order for the OtcActiyTransMarketCP screen on a background thread and
 * posts the service reply to that screen's handler as message 10007. The request is built from the
 * trader and customer ids held by market.application, the screen's trade direction and layout
 * mode, its price, quantity and max-difference inputs, the ware code in ATradeApp.marketCodeList
 * and market.closeToken. The reply from ProductDetailService.closeMarketPosition is logged and
 * sent in every case.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.ProductDetailService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 平仓线程
 */
public final class ClosePositionThread extends Thread {

	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransMarketCP market;

	public ClosePositionThread(OtcActiyTransMarketCP market) {
		super();
		this.market = market;
	}

	@Override
	public void run() {
		Message message = market.handler.obtainMessage(10007);
		Object result = new HashMap<Object, Object>();
		ProductDetailService productService = new ProductDetailService();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("TRADERID", market.application.getOtcTraderId()));
		params.add(new BasicNameValuePair("TRADERNO", market.application
				.getOtcAccountId()));
		params.add(new BasicNameValuePair("TRADEPWD", market.application
				.getOtcSessionIndex()));
		params.add(new BasicNameValuePair("CUSTID", market.application.getCustomerId()));
		params.add(new BasicNameValuePair("SCUSTID", market.application
				.getCustomerNo()));
		// A tradeDirection of 1 sends BUYORSAL "B", and any other value, including 0, sends "S".
		if (market.tradeDirection == 1) {
			params.add(new BasicNameValuePair("BUYORSAL", "B"));
		} else {
			params.add(new BasicNameValuePair("BUYORSAL", "S"));
		}
		// With layoutMode 1, OPENFLAT is "C" and CONTNO and FDATE are added from the product's
		// branch and account-name fields. Any other mode sends "B" without those two fields.
		if (market.layoutMode == 1) {
			params.add(new BasicNameValuePair("OPENFLAT", "C"));
			params.add(new BasicNameValuePair("CONTNO", market.product
					.getBranch()));
			params.add(new BasicNameValuePair("FDATE", market.product
					.getAccountName()));
		} else {
			params.add(new BasicNameValuePair("OPENFLAT", "B"));
		}
		// The ware id is read from the shared ATradeApp field when the thread runs, not from
		// market.product.
		params.add(new BasicNameValuePair("WAREID", ATradeApp.marketCodeList));
		params.add(new BasicNameValuePair("PRICE", market.priceEdit.getText()
				.toString()));
		params.add(new BasicNameValuePair("NUM", market.edtNum.getText()
				.toString()));
		// If the max-difference box is unchecked, DIFPOINT is "0" whatever maxDiffEdit holds.
		if (market.maxDiffCheck.isChecked()) {
			params.add(new BasicNameValuePair("DIFPOINT", market.maxDiffEdit
					.getText().toString()));
		} else {
			params.add(new BasicNameValuePair("DIFPOINT", "0"));
		}
		params.add(new BasicNameValuePair("TOKEN", market.closeToken));
		try {
			result = productService.closeMarketPosition(params);
			// A null reply becomes an empty map, and an empty map is logged as a failure but still
			// sent.
			if (result == null) {
				result = new HashMap<Object, Object>();
			}
			if (((Map) result).size() == 0) {
				market.logMessage("OtcActiyTransMarketCP", "平仓失败" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			market.logMessage("OtcActiyTransMarketCP",
					"平仓发生异常" + e.getMessage());
		}
		// After an exception, result is still the initial empty map, so the handler never receives
		// null.
		message.obj = result;
		market.logMessage("OtcActiyTransMarketCP", "平仓结果" + result);
		message.sendToTarget();
	}
}
