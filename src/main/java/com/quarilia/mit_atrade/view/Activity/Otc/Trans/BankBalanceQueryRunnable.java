/*
 * Runs a bank-side query off the UI thread and hands the result to OtcActiyTransBankLeft's static
 * handler as message 1. It builds the request pairs and calls TradeService.queryPasswordType only
 * when the network check passes. A null reply becomes an empty map. Every path, including no
 * network or an exception, sends exactly one message whose obj is a Map, so the receiver gets a
 * map either way, empty on failure.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class BankBalanceQueryRunnable implements Runnable {
	final OtcActiyTransBankLeft activity;

	BankBalanceQueryRunnable(OtcActiyTransBankLeft activity) {
		this.activity = activity;
	}

	public final void run() {
		// The message is obtained before any work so that every exit path below reaches the single
		// sendToTarget call.
		Message localMessage = OtcActiyTransBankLeft.handler
				.obtainMessage(1);
		Map localMap = new HashMap();
		TradeService localTradeService = new TradeService();
		List localArrayList = new ArrayList();
		localArrayList.add(new BasicNameValuePair("IOTYPE", "2"));
		// Without a network only the network-error resource string is logged, and the empty map
		// created above is what gets sent.
		if (OtcActiyTransBankLeft.isNetworkAvailable(this.activity)) {
			// BANKID comes from ATradeApp.otcBankId and CUSTTRADEID from ATradeApp.otcAccountId.
			// Keep these pairings when editing.
			localArrayList
					.add(new BasicNameValuePair("BANKID", ATradeApp.otcBankId));
			localArrayList.add(new BasicNameValuePair("CUSTTRADEID",
					ATradeApp.otcAccountId));
			try {
				localMap = localTradeService.queryPasswordType(
						localArrayList);
				if (localMap == null)
					localMap = new HashMap();
				if (localMap.size() == 0)
					OtcActiyTransBankLeft.logMessage("OtcActiyTransBankLeft",
							"查询银行卡余额密码类型失败" + localMap);
			} catch (Exception localException) {
				localException.printStackTrace();
				OtcActiyTransBankLeft.logMessage("OtcActiyTransBankLeft",
						"查询银行卡余额密码类型发生异常" + localException.getMessage());
			}
		} else {
			OtcActiyTransBankLeft.logMessage("OtcActiyTransBankLeft",
					this.activity.getResources()
							.getString(R.string.networkExcept));
		}
		localMessage.obj = localMap;
		localMessage.sendToTarget();
	}
}
