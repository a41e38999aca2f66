/*
 * Background task that fetches the deal summary for the current account and rebuilds the screen's
 * summary list from it on the UI thread. doInBackground returns a map that is empty on failure.
 * onPostExecute checks the state, success and data flags and turns each DATAS row into a
 * PositionRecord in the shared summaryBuffer. It then copies that buffer into summaryList and
 * refreshes the adapter. Whatever the outcome, the progress indicator is hidden and the list's
 * empty state is updated.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.TradeService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.adapter.DealTotalAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * 成交异步刷新加载
 */
final class DealLoadTask extends AsyncTask
{
	DealLoadTask(ActiyTransDeal deal)
	{
		this.deal = deal;
	}

	/**
	 * Never returns null: a null reply is swapped for an empty map, and if the call throws, the
	 * empty map created above is returned.
	 */
	private Map loadSummary()
	{
		TradeService tradeService = new TradeService();
		Map results = new HashMap();
		
		// This clear runs on the background thread; onPostExecute clears the buffer again before
		// refilling it.
		deal.summaryBuffer.clear();
		List<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new BasicNameValuePair("TRADERID", ATradeApp.getAccountId()));
		values.add(new BasicNameValuePair("TRADEPWD", ATradeApp.getSessionIndex()));
		
		try
		{
			results = tradeService.queryDealSummary(values);
			
			if (results == null)
			{
				results = new HashMap();
			}
			
			if (results.size() == 0 )
			{
				ActiyTransDeal.logMessage("ActiyTransDeal", "获取成交汇总发生异常" + results);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ActiyTransDeal.logMessage("ActiyTransDeal", "获取成交汇总发生异常");
		}

		return results;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return loadSummary();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Map results = (Map) result;
		
		
		
		// An empty map means the fetch failed; only logging and the final view updates run, so the
		// old summaryList stays on screen.
		if (results != null && results.size() > 0)
		{
			if (CommonUtil.hasState(results))
			{
				if (CommonUtil.isSuccess(results))
				{
					if (CommonUtil.hasData(results))
					{
						List datas = (ArrayList) results.get("DATAS");
						
						// An empty DATAS list also leaves the previous summary unchanged.
						if (datas != null && datas.size() > 0)
						{
							deal.summaryBuffer.clear();
							
							for (int i = 0; i < datas.size(); i++)
							{
								PositionRecord record = new PositionRecord();
								Map map = (Map) datas.get(i);
								
								// Numeric fields arrive as strings, e.g. BCONTNUM "12" becomes 12;
								// a missing or non-numeric value makes valueOf throw here on the
								// UI thread.
								record.setStockCode((String)map.get("WAREID"));
								record.setStockName("   ");
								
								record.setBuyAvgPrice(Double.valueOf((String)map.get("BAVGPRICE")));
								record.setBuyNum(Integer.valueOf((String)map.get("BCONTNUM")));
								record.setSellAvgPrice(Double.valueOf((String)map.get("SAVGPRICE")));
								record.setSellNum(Integer.valueOf((String)map.get("SCONTNUM")));
								
								record.setTransBuyAvgPrice(Double.valueOf((String)map.get("ZBAVGPRICE")));
								record.setTransBuyNum(Integer.valueOf((String)map.get("BFLATNUM")));
								record.setTransSellAvgPrice(Double.valueOf((String)map.get("ZSAVGPRICE")));
								record.setTransSellNum(Integer.valueOf((String)map.get("SFLATNUM")));
								
								record.setDealNum(Integer.valueOf((String)map.get("CONTNUM")));
								
								deal.summaryBuffer.add(record);
							}
							
							// summaryList is refilled in place; the adapter is built over this
							// same list object.
							deal.summaryList.clear();
							deal.summaryList.addAll(deal.summaryBuffer);
							
							// The adapter is created on the first successful load.
							if (deal.totalAdapter == null)
							{
								deal.totalAdapter = new DealTotalAdapter(deal, deal.summaryList);
							}
							
							synchronized (deal.totalAdapter)
							{
								deal.totalAdapter.notifyDataSetChanged();
							}
						}
					}
					else
					{
						CommonUtil.log("ActiyTransDeal", "解析订货信息失败" + results, 902);
					}
				}
				else
				{
					CommonUtil.log("ActiyTransDeal", "解析订货信息失败" + results, 902);
					
					// The dialog appears only when MSG is present and non-blank; its callback
					// passes the text to the deal screen's showError.
					if (results.containsKey("MSG") && results.get("MSG") != null && !"".equals(results.get("MSG").toString().trim()))
					{
						deal.responseHandler.showErrorDialog(new DealErrorListener(this), deal, results);
					}
				}
			}
			else
			{
				ActiyTransDeal.logMessage("ActiyTransDeal", "获取订货信息时发生异常");
			}
		}
		else
		{
			ActiyTransDeal.logMessage("ActiyTransDeal", "获取订货信息发生异常" + results);
		}
		
		// These run for every outcome, so the progress indicator is always hidden, and the empty
		// flag reflects summaryList after any refill.
		deal.totalProgress.setVisibility(View.GONE);
		deal.summaryListView.setVisibility(View.VISIBLE);
		deal.summaryListView.setEmptyView(deal.summaryList.isEmpty());
		deal.summaryListView.setLoadComplete(deal.summaryList.isEmpty());
	}

	final ActiyTransDeal deal;
}
