/*
 * Background thread that queries today's bank transfer details for the OTC account and posts the
 * result map to the screen's handler as message 602. The request carries the bank account number,
 * trade account id, funds password and bank id from ATradeApp, with money type "0" and a fixed
 * memo. Any failure still posts a message, carrying an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 明细查询后台线程
 */
public final class FundsDetailQueryThread extends Thread {
	final OtcActiyTransTodayFundsDetail detail;

	public FundsDetailQueryThread(OtcActiyTransTodayFundsDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void run() {
		Message message = this.detail.handler.obtainMessage(602);
		Map<String, String> result = new HashMap<String, String>();
		TradeService service = new TradeService();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The parameters are built inside the try, so an exception while building them is also
		// logged and turned into an empty result.
		try {
			params.add(new BasicNameValuePair("CUSTBANKACCTNO",
					ATradeApp.otcBankAccountNo));
			params.add(new BasicNameValuePair("CUSTTRADEID",
					ATradeApp.otcAccountId));
			params.add(new BasicNameValuePair("CUSTMONEYPWD",
					ATradeApp.otcFundsPassword));
			params.add(new BasicNameValuePair("MONEYTYPE", "0"));
			params.add(new BasicNameValuePair("MEMO", "市场银行转账明细查询"));
			params.add(new BasicNameValuePair("BANKID",
					ATradeApp.otcBankId));
			result = service.queryTodayTransfers(params);
			if (result == null) {
				result = new HashMap<String, String>();
			}
			if (result.size() == 0) {
				OtcActiyTransTodayFundsDetail.logError("OtcActiyTransTodayFundsDetail", "市场银行转账明细查询操作失败" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransTodayFundsDetail.logError("OtcActiyTransTodayFundsDetail", "市场银行转账明细查询发生异常"
					+ e.getMessage());
		}
		message.obj = result;
		message.sendToTarget();
	}
}
