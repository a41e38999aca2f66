/*
 * Queries the deposit password type on a worker thread and posts the result map to
 * OtcActiyTransPay.handler as message 605. IOTYPE is always added, but the bank and account ids
 * are added, and the call is made, only when the network check passes. When there is no network,
 * or the reply is null, empty or failed, an empty map is still posted, so the handler receives a
 * message in every case.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class PayPasswordTypeTask implements Runnable {
	final OtcActiyTransPay payActivity;

	PayPasswordTypeTask(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}

	@Override
	public final void run() {
		Message msg = OtcActiyTransPay.handler.obtainMessage(605);
		Map<String, String> result = new HashMap<String, String>();
		TradeService tradeService = new TradeService();
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("IOTYPE", "1"));
		if (OtcActiyTransPay.isNetworkAvailable(payActivity)) {
			paramList.add(new BasicNameValuePair("BANKID", ATradeApp.otcBankId));
			paramList.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.otcAccountId));
			try {
				result = tradeService.queryPasswordType(paramList);
				if (result == null) {
					result = new HashMap<String, String>();
				}
				if (result.size() == 0)
					OtcActiyTransPay.logError("OtcActiyTransPay",
							"查询入金密码类型失败" + result);
			} catch (Exception e) {
				e.printStackTrace();
				OtcActiyTransPay.logError("OtcActiyTransPay",
						"查询入金密码类型发生异常" + e.getMessage());
			}
		}else{
			// In the offline case, the localized networkExcept string is logged instead of
			// querying.
			OtcActiyTransPay.logError("OtcActiyTransPay",payActivity.getResources().getString(R.string.networkExcept));
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
