/*
 * Looks up, on a worker thread, the password type needed for a bank balance query and passes the
 * result to the activity's static handler as message what=1. The message's obj is the service's
 * result map. It is an empty map instead when the network is down, the service returns null or an
 * empty map, or the call throws, and each of these cases is logged.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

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

final class BankBalanceQueryTask implements Runnable {
	final IGoodsActiyTransBankLeft activity;

	BankBalanceQueryTask(IGoodsActiyTransBankLeft activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = IGoodsActiyTransBankLeft.handler.obtainMessage(1);
		Map<String, Object> resultMap = new HashMap<String, Object>();
		TradeService service = new TradeService();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("IOTYPE", "2"));
		// Without a network the service is not called, and params holds only IOTYPE.
		if (IGoodsActiyTransBankLeft.isNetworkAvailable(activity)) {
			params.add(new BasicNameValuePair("BANKID", ATradeApp.bankId));
			params.add(new BasicNameValuePair("CUSTTRADEID",
					ATradeApp.accountId));
			try {
				resultMap = service.queryPasswordType(params);
				if (resultMap == null)
					resultMap = new HashMap<String, Object>();
				if (resultMap.size() == 0)
					IGoodsActiyTransBankLeft.writeLog("IGoodsActiyTransBankLeft", "查询银行卡余额密码类型失败"
							+ (Map<?, ?>) resultMap);

			} catch (Exception e) {
				e.printStackTrace();
				IGoodsActiyTransBankLeft.writeLog("IGoodsActiyTransBankLeft",
						"查询银行卡余额密码类型发生异常"
								+ e.getMessage());
			}
		} else {
			IGoodsActiyTransBankLeft.writeLog("IGoodsActiyTransBankLeft", activity.getResources()
					.getString(R.string.networkExcept));
		}
		// The message is sent whatever happened above, so the receiver can only detect failure by
		// an empty map.
		msg.obj = resultMap;
		msg.sendToTarget();
	}
}
