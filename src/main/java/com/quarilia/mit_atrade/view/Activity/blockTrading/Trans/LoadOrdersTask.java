/*
 * Background task that queries the trader's order holdings and fills the owner's summary list.
 * doInBackground calls loadOrders, which sends the account id and session index to
 * MyTradeService.queryOrderInfo and returns a map that is never null. onPostExecute then runs on
 * the UI thread, turns each DATAS row into a PositionRecord, replaces the owner's totalItems with
 * these records and refreshes the adapter. A failed reply that carries a message goes to the
 * owner's responseHandler with a LoadOrdersCallback.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.BLL.trade.MyTradeService;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.PositionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class LoadOrdersTask extends AsyncTask<Object, Integer, Map> {
	private static final String TAG = "ActiyTransOwn";

	LoadOrdersTask(ActiyTransOwn parent)
	{
		this.owner = parent;
	}


	@Override
	protected Map doInBackground(Object... arg0) {
		return loadOrders();
	}

	@Override
	protected void onPostExecute(Map result) {
		List records;
		PositionRecord record;
		Map recordObj;
		
		if (result != null && result.size() > 0) {
			try {
				if (CommonUtil.hasState(result)) {
					if (CommonUtil.isSuccess(result)) { // 返回成功
						if (CommonUtil.hasData(result)) { // 解析数据
							
							// 数据提取
							records = (ArrayList) result.get("DATAS");
							
							// 数据插入到列表中
							if (records != null && records.size() > 0) {
								// Both lists are cleared only when rows arrived, so an empty or
								// failed reply leaves the previous items on screen.
								owner.newTotalItems.clear();
								owner.totalItems.clear();
								for (int i = 0; i < records.size(); i++) {
									record = new PositionRecord();
									recordObj = (Map) records.get(i);
									record.setStockCode((String) recordObj.get("WAREID"));
									// Numeric fields arrive as strings and are parsed here. A
									// missing or malformed value throws, is caught below, and
									// leaves totalItems empty because addAll is never reached.
									record.setNetNum(Integer.valueOf((String) recordObj.get("NETNUM")).intValue());
									record.setBuyAvgPrice(Double.valueOf((String) recordObj.get("BAVGPRICE")).doubleValue());
									record.setBuyNum(Integer.valueOf((String) recordObj.get("BHOLDNUM")).intValue());
									record.setSellAvgPrice(Double.valueOf((String) recordObj.get("SAVGPRICE")).doubleValue());
									record.setSellNum(Integer.valueOf((String) recordObj.get("SHOLDNUM")).intValue());

									// Assure funds is the sum of the two amounts, for example
									// BBAILMONEY "100.5" and SBAILMONEY "20" give 120.5.
									record.setAssureFunds(Double.valueOf((String) recordObj.get("BBAILMONEY")).doubleValue() + Double.valueOf((String) recordObj.get("SBAILMONEY")).doubleValue());
									record.setProfit(Double.valueOf((String) recordObj.get("HOLDLOSE")).doubleValue());

									owner.newTotalItems.add(record);
								}
								
								// Records are built in newTotalItems first and copied in one step
								// before the adapter is notified, so the adapter sees the full
								// set.
								owner.totalItems.addAll(owner.newTotalItems);
								
								synchronized(owner.totalAdapter) {
									owner.totalAdapter.notifyDataSetChanged();
								}
							} 
						} else {
							CommonUtil.log(TAG, "解析订货信息失败" + result, 902); // 返回错误结果	
						}
					} else { // 返回失败
						CommonUtil.log(TAG, "解析订货信息失败" + result, 902);
						if (CommonUtil.hasMsg(result)) {
							owner.responseHandler.handleError(
									new LoadOrdersCallback(this), owner, result);
						}
					}
				} else { // 发生错误
					ActiyTransOwn.log(TAG, "获取订货信息时发生异常");
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				ActiyTransOwn.log(TAG, "解析订货信息发生异常");
			}
		} else { // 异常
			ActiyTransOwn.log(TAG, "获取订货信息发生异常" + result);
		}
		
		// 查询结束，负责隐藏刷新条
		owner.totalProgressBar.setVisibility(View.GONE);
		owner.summaryListView.setVisibility(View.VISIBLE);
		// Runs after every outcome, including caught exceptions, so the progress bar is hidden and
		// the empty hint and load-more footer follow whether totalItems is empty.
		owner.summaryListView.setEmptyHintShown(owner.totalItems.isEmpty());
		owner.summaryListView.setLoadMoreHidden(owner.totalItems.isEmpty());
	}
	
	private Map loadOrders()
	{
		Map response = new HashMap();
		MyTradeService service = new MyTradeService();
		List parameters = new ArrayList();
		
		String CusId = owner.app.getAccountId();
		NameValuePair CusId2 = new BasicNameValuePair("TRADERID", CusId);
		parameters.add(CusId2);
		
		//st 附带交易密码
		String CusPwd = owner.app.getSessionIndex();
		NameValuePair CusPwd2 = new BasicNameValuePair("TRADEPWD", CusPwd);
		parameters.add(CusPwd2);
		//end
		
		try {
			response = service.queryOrderInfo(parameters);
			if (response == null) {
				response = new HashMap();
			}
			if (response.size() == 0) {
				ActiyTransOwn.log(TAG, "获取订货信息发生异常" + response);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ActiyTransOwn.log(TAG, "获取订货信息发生异常");
		}
		return response;
	}
	
	final ActiyTransOwn owner;
}
