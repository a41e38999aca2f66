/*
 * Builds and sends the deposit request on a worker thread, then posts the result map to the static
 * OtcActiyTransPay.handler as message 604. Bank and account data come from ATradeApp. The amount,
 * password field, password type and token come from the pay activity, reached through the
 * PayTokenTask that started this task, so pendingValue must already hold the token when run
 * begins. Null, empty or failed responses are posted as an empty map.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.HashMap;
import java.util.Map;

final class PayDepositTask implements Runnable {
	final PayTokenTask tokenTask;

	PayDepositTask(PayTokenTask tokenTask) {
		this.tokenTask = tokenTask;
	}

	@Override
	public final void run() {
		Message msg = OtcActiyTransPay.handler.obtainMessage(604);
		Map<String, String> result = new HashMap<String, String>();
		try {
			TradeService tradeService = new TradeService();
			Map<String, String> params = new HashMap<String, String>();
			params.put("CUSTBANKACCTNO", ATradeApp.otcBankAccountNo);
			params.put("CUSTTRADEID", ATradeApp.otcAccountId);
			params.put("BANKID", ATradeApp.otcBankId);
			// The typed password is sent only when otcPayAuthorized is Y and pswdRequired is set. Then
			// bankpwd sends it as CUSTBANKPASS, and any other type as CUSTMONEYPWD.
			if ((ATradeApp.otcPayAuthorized.equals("Y")) && (tokenTask.payActivity.pswdRequired)) {
				if ((tokenTask.payActivity.pswdType != null)) {
					if ("bankpwd".equals(tokenTask.payActivity.pswdType)) {
						params.put("CUSTBANKPASS", tokenTask.payActivity.pswdEdit
								.getText().toString().trim());
					} else {
						params.put("CUSTMONEYPWD", tokenTask.payActivity.pswdEdit
								.getText().toString().trim());
					}
				}
			}

			// For bankpwd, CUSTMONEYPWD is filled from otcFundsPassword whatever the check above
			// decided.
			if (tokenTask.payActivity.pswdType != null) {
				if ("bankpwd".equals(tokenTask.payActivity.pswdType)) {
					params.put("CUSTMONEYPWD", ATradeApp.otcFundsPassword);
				}
			}
			params.put("BUSINTYPE", "0");
			params.put("MONEYSTY", "0");
			params.put("MONEYTYPE", "0");
			// The amount is sent as the trimmed field text, with no parsing or range check here.
			params.put("CHANGEMONEY", tokenTask.payActivity.payAmountEdit
					.getText().toString().trim());
			params.put("MEMO", "入金交易");
			params.put("TOKEN", tokenTask.payActivity.pendingValue);
			result = tradeService.deposit(params);
			if (null == result) {
				result = new HashMap<String, String>();
			}
			if (result.size() == 0) {
				OtcActiyTransPay.logError("OtcActiyTransPay"
						,"入金操作失败" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransPay.logError("OtcActiyTransPay",
					"入金操作发生异常" + e.getMessage());
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
