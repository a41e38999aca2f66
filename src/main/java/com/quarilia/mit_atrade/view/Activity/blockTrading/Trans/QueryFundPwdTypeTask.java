/*
 * Runnable that calls TradeService.queryPasswordType with IOTYPE "0", the bank id and the trade
 * account id. It then posts message 608 to ActiyTransGain.handler with the reply map. Being
 * offline, a null reply and an exception each leave an empty map, and each is logged through
 * ActiyTransGain.logError.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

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

/**
 * 查询出金密码类型
 */
final class QueryFundPwdTypeTask implements Runnable {
	final ActiyTransGain gain;

	QueryFundPwdTypeTask(ActiyTransGain gain) {
		this.gain = gain;
	}

	@Override
	public final void run() {
		Message msg = ActiyTransGain.handler.obtainMessage(608);
		Map<String, String> result = new HashMap<String, String>();
		TradeService tradeService = new TradeService();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// IOTYPE is added before the network check, but the list is sent only when the network is
		// available.
		params.add(new BasicNameValuePair("IOTYPE", "0"));
		if (ActiyTransGain.isNetworkAvailable(gain)) {
			params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
			params.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
			try {
				result = tradeService.queryPasswordType(params);
				// Null becomes an empty map, so the 608 receiver always gets a Map.
				if (result == null) {
					result = new HashMap<String, String>();
				}
				if (result.size() == 0)
					ActiyTransGain.logError(
							"ActiyTransaction",
							"查询出金密码类型失败" + result);
			} catch (Exception e) {
				e.printStackTrace();
				ActiyTransGain.logError(
						"ActiyTransaction",
						"查询出金密码类型发生异常" + e.getMessage());
			}
		} else {
			ActiyTransGain.logError(
					"ActiyTransaction",
					gain.getResources().getString(
							R.string.networkExcept));
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
