/*
 * Runs a bank card balance query off the UI thread and sends the result to OtcActiyTransBankLeft's
 * static handler as message 0. The account number, account id, bank id and funds password come
 * from ATradeApp, and any bank password and its type come from the panel. The reply map from
 * TradeService.queryBankBalance becomes message.obj. A failure or an unavailable network is
 * logged, and the message is still sent, so the handler never receives null.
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

import org.apache.http.message.BasicNameValuePair;

/**
 * 银行卡余额查询
 * 
 * 
 */
final class BankBalanceThread implements Runnable {
	/**
	 * 内部类访问外部类对象的引用
	 */
	final OtcActiyTransBankLeft bankPanel;

	BankBalanceThread(OtcActiyTransBankLeft bankLeft) {
		this.bankPanel = bankLeft;
	}

	@Override
	public void run() {
		// The message is obtained before any branch so that every path, including the no-network
		// one, ends by sending it.
		Message message = OtcActiyTransBankLeft.handler
				.obtainMessage(0);
		// Starts as an empty map so that a skipped or failed query still delivers a non-null
		// object.
		Object obj = new HashMap<Object, Object>();
		TradeService trade = new TradeService();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		if (OtcActiyTransBankLeft.isNetworkAvailable(bankPanel)) {
			params.add(new BasicNameValuePair("CUSTBANKACCTNO", ATradeApp.otcBankAccountNo));
			params.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.otcAccountId));
			// CUSTBANKPASS is added only when otcBankQueryAuthorized is "Y" and passType is "bankpwd" with a
			// non-null password.
			if (ATradeApp.otcBankQueryAuthorized.equals("Y")
					&& bankPanel.bankPassword != null && bankPanel.passType != null
					&& bankPanel.passType.equals("bankpwd")) {
				params.add(new BasicNameValuePair("CUSTBANKPASS", bankPanel.bankPassword));
			}
			// CUSTMONEYPWD carries bankPassword only for a non-null passType other than "bankpwd".
			// In every other case it carries ATradeApp.otcFundsPassword.
			if (bankPanel.bankPassword != null && bankPanel.passType != null
					&& !bankPanel.passType.equals("bankpwd")) {
				params.add(new BasicNameValuePair("CUSTMONEYPWD", bankPanel.bankPassword));
			} else {
				params.add(new BasicNameValuePair("CUSTMONEYPWD", ATradeApp.otcFundsPassword));
			}
			params.add(new BasicNameValuePair("BANKID", ATradeApp.otcBankId));
			// These three codes are fixed at "0" for every balance query.
			params.add(new BasicNameValuePair("BUSINTYPE", "0"));
			params.add(new BasicNameValuePair("MONEYSTY", "0"));
			params.add(new BasicNameValuePair("MONEYTYPE", "0"));
			params.add(new BasicNameValuePair("MEMO", "查询银行卡余额"));
			try {
				obj = trade.queryBankBalance(params);
				// A null reply is replaced by an empty map, so an empty map covers both a null
				// reply and an empty one.
				if (obj == null) {
					obj = new HashMap<Object, Object>();
				}
				if (((Map<?, ?>) obj).size() == 0) {
					bankPanel.logMessage("OtcActiyTransBankLeft", "查询银行卡余额操作失败" + obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
				bankPanel.logMessage("OtcActiyTransBankLeft", "查询银行卡余额发生异常" + e.getMessage());
			}
		} else {
			// With no network no request is made, and the handler receives the initial empty map.
			bankPanel.logMessage("OtcActiyTransBankLeft",
					bankPanel.getResources().getString(R.string.networkExcept));
		}
		// If queryBankBalance throws, obj is still the initial empty map here.
		message.obj = obj;
		message.sendToTarget();
	}
}
