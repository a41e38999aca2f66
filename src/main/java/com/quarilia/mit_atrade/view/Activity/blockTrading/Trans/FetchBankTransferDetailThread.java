/*
 * Runs a queryTodayTransfers request for ActiyTransTodayFundsDetail on a worker thread and posts
 * the result map to the activity's handler as message what 602. The request uses the bank account
 * number, account ID, funds password and bank ID held in ATradeApp static fields, plus a fixed
 * money type and memo. The handler always receives a message, and its obj is a non-null map.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取银行转账明细的线程
 */
public final class FetchBankTransferDetailThread extends Thread {
	final ActiyTransTodayFundsDetail activity;

	public FetchBankTransferDetailThread(ActiyTransTodayFundsDetail a) {
		activity = a;
	}

	@Override
	public final void run() {
		// 获取Message对象，用于返回主线程
		Message res = activity.handler
				.obtainMessage(602);

		// 返回数据
		Map<String, Object> orders = new HashMap<String, Object>();
		// 获取数据客户端
		TradeService bll = new TradeService();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

		try{
		// 客户银行账户号
		params.add(new BasicNameValuePair("CUSTBANKACCTNO",
				ATradeApp.bankAccountNo));
		// 交易账户ID
		params.add(new BasicNameValuePair("CUSTTRADEID",
				ATradeApp.accountId));

		// 密码
		params.add(new BasicNameValuePair("CUSTMONEYPWD",
				ATradeApp.fundsPassword));
		// 货币类别
		params.add(new BasicNameValuePair("MONEYTYPE", "0"));
		// 备注
		params.add(new BasicNameValuePair("MEMO", "市场银行转账明细查询"));
		// 银行ID
		params.add(new BasicNameValuePair(
				"BANKID", ATradeApp.bankId));

			// If this throws, orders keeps the empty map created above, so the activity gets an
			// empty map rather than null.
			orders = bll.queryTodayTransfers(params);

			// 当结果集合为空则初始化该对象
			orders = orders == null ? new HashMap<String, Object>() : orders;
			// 当结果集合为0给出错误信息
			if (orders.size() == 0)
				ActiyTransTodayFundsDetail.logError(
						"ActiyTransTodayFundsDetail", "市场银行转账明细查询操作失败" + orders);
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are only logged and no error status is sent, so the handler sees an empty
			// map both for an empty reply and for an exception.
			ActiyTransTodayFundsDetail.logError(
					"ActiyTransTodayFundsDetail", "市场银行转账明细查询发生异常" + e.getMessage());
		}

		// 将结果集合存放在Msg.obj中
		res.obj = orders;
		// 将数据返回至main线程
		res.sendToTarget();
	}

}
