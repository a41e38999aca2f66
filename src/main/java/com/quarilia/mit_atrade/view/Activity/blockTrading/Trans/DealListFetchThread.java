/*
 * Background thread that requests one page of the deal list and posts the result map to the
 * screen's UI handler as message 1. Before the request it moves the screen's shared page index
 * according to the screen's load direction. When nothing comes back it undoes that move.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *          成交列表请求线程
 */
public final class DealListFetchThread extends Thread
{
	public DealListFetchThread(ActiyTransDeal deal)
	{
		this.deal = deal;
	}

	@Override
	public final void run()
	{
		Message msg = deal.uiHandler.obtainMessage(1);
		Map map = new HashMap();
		TradeService tradeService = new TradeService();
		List<NameValuePair> values = new ArrayList<NameValuePair>();

		values.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
		values.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));

		values.add(new BasicNameValuePair("ROWS", String.valueOf(ATradeApp.rowsPerPage)));
		
		// A positive direction advances the page first, then sends the new index.
		if (deal.loadDirection > 0)
		{
			deal.pageIndex += 1;
			values.add(new BasicNameValuePair("PAGE", String.valueOf(deal.pageIndex)));
		}
		else
		{
			values.add(new BasicNameValuePair("PAGE", String.valueOf(deal.pageIndex - 3)));
			deal.pageIndex -= 1;
		}

		try
		{
			map = tradeService.queryDealList(values);
			
			if (map == null)
			{
				map = new HashMap<String, Object>();
			}
			
			if (map.size() == 0)
			{
				ActiyTransDeal.logMessage("ActiyTransDeal", "获取成交列表发生异常" + map);
			}
			
			msg.obj = map;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ActiyTransDeal.logMessage("ActiyTransDeal", "获取成交列表发生异常" + e.getMessage());
		}
		
		// An empty map, including the one left in place when the request throws, rolls the page
		// shift back so the next load asks for the same page again.
		if (map.size() == 0)
		{
			deal.pageIndex -= deal.loadDirection > 0 ? 1 : -1;
		}
		
		// The message is sent on every path; if the request threw, msg.obj was never set and stays
		// null.
		msg.sendToTarget();
	}

	final ActiyTransDeal deal;
}
