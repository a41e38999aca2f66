/*
 * Polling thread that repeatedly queries the account's funds detail and posts each result map to
 * the screen's handler as message 1. It keeps looping while the screen's isForeground flag is
 * true. It shares resumeFlag with the screen so a round can skip its wait.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 资金明细轮询线程
 */
public final class FundsDetailPollThread extends Thread
{
	public FundsDetailPollThread(ActiyTransFundsDetail funds)
	{
		this.detail = funds;
	}
	
	@Override
	public final void run()
	{
		// The flag is read only at the top of a round, so a round already sleeping or querying
		// still finishes and posts after it is cleared.
		while (detail.isForeground)
		{
			Message msg = detail.handler.obtainMessage(1);
			Map map = new HashMap();
			TradeService tradeService = new TradeService();
			List<NameValuePair> values = new ArrayList<NameValuePair>();

			values.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
			values.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));

			try
			{
				// Without resumeFlag each round waits 5000 ms before querying; with it, queries
				// run back to back.
				if (!detail.resumeFlag)
				{
					Thread.currentThread();
					Thread.sleep(5000L);
				}
				
				// Cleared right after the check, so setting the flag skips the wait for one round
				// only.
				detail.resumeFlag = false;
				
				CommonUtil.log("ActiyTransFundsDetail", "获取资金明细开始", 901);

				map = tradeService.queryFundsDetail(values);

				if (map == null)
				{
					map = new HashMap();
				}

				if (map.size() == 0)
				{
					CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 2" + map, 902);
				}
				
				CommonUtil.log("ActiyTransFundsDetail", "获取资金明细结束" + map, 901);

				msg.obj = map;

			}
			catch (Exception e)
			{
				e.printStackTrace();
				CommonUtil.log("ActiyTransFundsDetail", "获取资金明细出错 - 1", 902);
			}

			// Posted every round; if the sleep or query throws, msg.obj stays null instead of
			// holding a map.
			msg.sendToTarget();
		}
	}
	
	final ActiyTransFundsDetail detail;
}
