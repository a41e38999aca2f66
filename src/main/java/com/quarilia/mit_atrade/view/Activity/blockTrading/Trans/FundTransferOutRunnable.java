/*
 * Background job started by TokenFetchTask. It builds the withdrawal parameter map from ATradeApp
 * fields and the gain screen's edit texts, then calls TradeService.withdraw. It always posts
 * message 606 to ActiyTransGain.handler with the result map as msg.obj. A null reply or an
 * exception leaves an empty map and is logged.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.HashMap;
import java.util.Map;

/**
 * 发起出金请求
 */
final class FundTransferOutRunnable implements Runnable {
	final TokenFetchTask task;

	FundTransferOutRunnable(TokenFetchTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Message msg = ActiyTransGain.handler.obtainMessage(606);
		Map<String, String> result = new HashMap<String, String>();
		TradeService tradeService = new TradeService();
		Map<String, String> param = new HashMap<String, String>();
		try {
			param.put("CUSTBANKACCTNO", ATradeApp.bankAccountNo);
			param.put("CUSTTRADEID", ATradeApp.accountId);
			param.put("BANKID", ATradeApp.bankId);
			// The typed password is added only when gainAuthorized is "Y" and a password is
			// required with a known type: "bankpwd" puts it under CUSTBANKPASS, and any other type
			// puts it under CUSTMONEYPWD.
			if (ATradeApp.gainAuthorized.equals("Y")) {
				if (task.gain.pswdRequired && task.gain.pswdType != null) {
					if ("bankpwd".equals(task.gain.pswdType)) {
						param.put("CUSTBANKPASS", task.gain.fundsPswdEdit
								.getText().toString().trim());
					} else {
						param.put("CUSTMONEYPWD", task.gain.fundsPswdEdit
								.getText().toString().trim());
					}
				}
			}
			// With "bankpwd" the stored funds password is also sent as CUSTMONEYPWD, whatever the
			// authorization flag says.
			if (task.gain.pswdType != null) {
				if ("bankpwd".equals(task.gain.pswdType)) {
					param.put("CUSTMONEYPWD", ATradeApp.fundsPassword);
				}
			}
			param.put("BUSINTYPE", "0");
			param.put("MONEYSTY", "0");
			param.put("MONEYTYPE", "0");
			param.put("CHANGEMONEY", task.gain.fundsPayEdit.getText()
					.toString().trim());
			param.put("MEMO", "出金交易");
			// TokenFetchTask writes this static field just before it starts this thread.
			param.put("TOKEN", ActiyTransGain.emptyString);
			result = tradeService.withdraw(param);
			if (result == null)
				result = new HashMap<String, String>();
			if (result.size() == 0)
				ActiyTransGain.logError(
						"ActiyTransaction",
						"出金操作失败" + result);
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransGain.logError(
					"ActiyTransaction",
					"出金操作发生异常" + e.getMessage());
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
