/*
 * Thread that queries available market funds. When the network is available, it sends the account
 * id, funds password, bank id, fixed type codes "0" and a memo to TradeService.queryMarketFunds.
 * It then sends message 607 to ActiyTransGain.handler with the reply map. Being offline, a null
 * reply and an exception each leave an empty map and are logged through ActiyTransGain.logError.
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
 * 市场可用资金查询线程
 */
public final class MarketFundsQueryThread extends Thread {
	final ActiyTransGain gain;

	public MarketFundsQueryThread(ActiyTransGain gain) {
		this.gain = gain;
	}

	@Override
	public final void run() {
		// The message is taken first so that one message carries the result whichever path runs.
		Message msg = ActiyTransGain.handler.obtainMessage(607);
		Map<String, String> result = new HashMap<String, String>();
		if (ActiyTransGain.isNetworkAvailable(gain)) {
			TradeService tradeService = new TradeService();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("CUSTTRADEID", ATradeApp.accountId));
			params.add(new BasicNameValuePair("CUSTMONEYPWD", ATradeApp.fundsPassword));
			params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
			params.add(new BasicNameValuePair("BUSINTYPE", "0"));
			params.add(new BasicNameValuePair("MONEYSTY", "0"));
			params.add(new BasicNameValuePair("MONEYTYPE", "0"));
			params.add(new BasicNameValuePair("MEMO", "查询市场可用资金"));
			try {
				result = tradeService.queryMarketFunds(params);
				// Turning null into an empty map lets the 607 receiver test size() instead of
				// checking for null.
				if (result == null)
					result = new HashMap<String, String>();
				if (result.size() == 0)
					ActiyTransGain.logError(
							"ActiyTransaction",
							"查询市场可用资金失败" + result);
			} catch (Exception e) {
				e.printStackTrace();
				ActiyTransGain.logError(
						"ActiyTransaction",
						"查询市场可用资金发生异常" + e.getMessage());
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
