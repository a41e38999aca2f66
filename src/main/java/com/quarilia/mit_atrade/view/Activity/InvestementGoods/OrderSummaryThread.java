/*
 * One-shot thread that requests the order summary from TradeQueryService and posts the result to
 * the transaction's UI handler as message 10004. It sends the account id as TRADERID and the
 * getSessionIndex value as TRADEPWD. The message always carries a map: the reply, or an empty map
 * when the reply is null or the call throws.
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

public final class OrderSummaryThread extends Thread
{
	final IGoodsActiyTransaction transaction;

	public OrderSummaryThread(IGoodsActiyTransaction Activity)
	{
		transaction = Activity;
	}

	@Override
	public final void run()
	{
		TradeQueryService service = new TradeQueryService();
		// The message is obtained before the request so that it is sent on every path, including
		// after an exception.
		Message localMessage = transaction.uiHandler
				.obtainMessage(10004);
		Map<String, Object> summary = new HashMap<String, Object>();
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		paramList.add(new BasicNameValuePair("TRADERID", transaction.app
				.getAccountId()));
		// 交易密码
		paramList.add(new BasicNameValuePair("TRADEPWD", transaction.app
				.getSessionIndex()));
		try
		{
			summary = service.getOrderSummary(paramList);
			IGoodsActiyTransaction.log("IGoodsActiyTransaction", "获取订货汇总结束",
					901);
			if (summary == null)
			{
				summary = new HashMap<String, Object>();
			}
			if (summary.size() == 0)
			{
				IGoodsActiyTransaction.log("IGoodsActiyTransaction", "未获取到订货汇总信息"
						+ summary, 902);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			IGoodsActiyTransaction.log("IGoodsActiyTransaction","获取订货汇总发生异常"+ e.getMessage(),
					902);
		}
		localMessage.obj = summary;
		localMessage.sendToTarget();
	}
}
