/*
 * One-shot thread that fetches the subscription list through TradeQueryService and posts it to the
 * transaction's UI handler as message 10001. It sends the account id as TRADERID and the
 * getSessionIndex value as TRADEPWD. A null reply or an exception leaves an empty map, so the
 * message carries a non-null map on every path. An empty result is also logged with code 902.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/** 
 * 获取申购品种
 */
public final class SubscribeListThread extends Thread
{
	final IGoodsActiyTransaction transaction;

	public SubscribeListThread(IGoodsActiyTransaction Activity)
	{
		transaction = Activity;
	}

	@Override
	public final void run()
	{
		// Obtained before the request so the same message is sent whether the call succeeds or
		// throws.
		Message msg = transaction.uiHandler
				.obtainMessage(10001);
		Map<String, Object> subscribeData = new HashMap<String, Object>();
		TradeQueryService service = new TradeQueryService();
		List<NameValuePair> params2 = new ArrayList<NameValuePair>();
		// 资金账号
		params2.add(new BasicNameValuePair("TRADERID", transaction.app
				.getAccountId()));

		// 交易密码
		params2.add(new BasicNameValuePair("TRADEPWD", transaction.app
				.getSessionIndex()));

		try
		{
			IGoodsActiyTransaction.log("IGoodsActiyTransaction",
					"开始获取申购品种列表",
					901);
			subscribeData = service.getSubscribeList(params2);
			if (subscribeData == null)
			{
				subscribeData = new HashMap<String, Object>();
			}
			if (subscribeData.size() == 0)
			{
				IGoodsActiyTransaction.log("IGoodsActiyTransaction",
						"未获取到申购品种列表" + subscribeData,
						902);
			}
			IGoodsActiyTransaction.log("IGoodsActiyTransaction",
					"获取申购品种列表结束",
					901);

		} catch (Exception e)
		{
			e.printStackTrace();
			IGoodsActiyTransaction.log(
					"IGoodsActiyTransaction",
					"获取申购品种列表发生异常" + e.getMessage(),
					902);
		}
		msg.obj = subscribeData;
		msg.sendToTarget();
	}
}
