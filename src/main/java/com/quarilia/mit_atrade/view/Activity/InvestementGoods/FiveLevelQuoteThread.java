/*
 * Polls the quote for the product selected in the transaction screen's spinner while that screen
 * is resumed, and posts each reply to the UI handler as message 10005. Each pass sends the account
 * id, the getSessionIndex value and the selected code to TradeQueryService. The message always
 * carries a map, which is empty when the reply is null or the call throws. A pass waits one second
 * unless the shared visible flag was set, then clears that flag.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.trade.TradeQueryService;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求五档行情线程
 */
public final class FiveLevelQuoteThread extends Thread
{
	final IGoodsActiyTransaction transaction;

	public FiveLevelQuoteThread(IGoodsActiyTransaction Activity)
	{
		transaction = Activity;
	}

	@Override
	public final void run()
	{
		// resumed is checked before each pass, so clearing it in the activity ends the loop after
		// the current request.
		while (transaction.resumed)
		{
			if (transaction.productSpinner.getSelectedItem() != null)
			{
				Map<String, Object> returnData = new HashMap<String, Object>();
				Message msg = transaction.uiHandler
						.obtainMessage(10005);
				TradeQueryService service = new TradeQueryService();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// 资金账号
				params.add(new BasicNameValuePair("TRADERID",
						transaction.app.getAccountId()));

				// 交易密码
				params.add(new BasicNameValuePair("TRADEPWD",
						transaction.app.getSessionIndex()));

				String wareId = ((PositionRecord) transaction.productSpinner
						.getSelectedItem()).getStockCode();
				params.add(new BasicNameValuePair("WAREID", wareId));
				try
				{
					// Setting visible elsewhere skips the wait for the next pass only.
					if (transaction.visible == false)
					{
						Thread.sleep(1000); // wait for 1s
					}
					transaction.visible = false;
					// 请求五档信息
					returnData = service.getFiveLevelQuote(params);

					if (returnData == null)
					{
						returnData = new HashMap<String, Object>();
					}
					if (returnData.size() == 0)
					{
						IGoodsActiyTransaction.log("IGoodsActiyTransaction",
								"未获取到五档信息" + returnData,
								902);
					}
					IGoodsActiyTransaction.log("IGoodsActiyTransaction",
							"获取五档信息结束",
							901);

				} catch (Exception e)
				{
					e.printStackTrace();
					IGoodsActiyTransaction.log(
							"IGoodsActiyTransaction",
							"获取五档信息发生异常" + e.getMessage(),
							902);
				}
				msg.obj = returnData;
				msg.sendToTarget();
			}
		}
	}
}
