/*
 * Fetches the full quote board off the UI thread and loads it into the ActiyQuotation that created
 * the task. doInBackground requests the board for the submarket named in resources and never
 * returns null. onPostExecute runs on the UI thread: it fills wareIds, wareNames and quoteMap,
 * builds and sorts quoteTable, hands it to the list view, and points the push thread at the
 * activity's handler. Failures are logged, a server message is shown through
 * QuotationLoadErrorCallback, and the progress bar is hidden on every outcome.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.ScrollState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

final class QuotationLoadTask extends AsyncTask {
	final ActiyQuotation quotation;

	QuotationLoadTask(ActiyQuotation quotation) {
		super();
		this.quotation = quotation;
	}

	/**
	 * Returns the service map, or an empty map when the service returns null or throws, so
	 * onPostExecute always gets a map.
	 */
	private Map loadQuotes() {
		HashMap result = new HashMap();
		List params = new ArrayList();
		BasicNameValuePair submarketParam = null;
		submarketParam = new BasicNameValuePair("SUBMARKET", quotation.getResources().getString(R.string.quotation_sub_market));
		params.add(submarketParam);
		CommonUtil.log("ActiyQuotation", "请求行情数据", 901);

		try {
			result = (HashMap)quotation.marketService.queryQuoteBoard(params);
			CommonUtil.log("ActiyQuotation", "请求行情数据结束437", 901);
			if (result == null) {
				result = new HashMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyQuotation", "请求行情数据出错 - 1" + e.getMessage(), 902);
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return this.loadQuotes();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map resultMap = (Map)result;
		// Created empty on the first run, so later code never sees a null static list.
		if (ActiyQuotation.quoteList == null) {
			ActiyQuotation.quoteList = new ArrayList();
		}
		if (CommonUtil.hasState(resultMap)) {
			if (CommonUtil.isSuccess(resultMap)) {
				if (CommonUtil.hasData(resultMap)) {
					try {
						
						ActiyQuotation.quoteList = (ArrayList)resultMap.get("DATAS");
						if (quotation.quoteMap != null) {
							quotation.quoteMap.clear();
						}
						
						// The arrays are created when missing or sized for a different list;
						// otherwise later loads write into the existing ones.
						if (quotation.wareIds == null || quotation.wareNames == null
								|| quotation.wareIds.length != ActiyQuotation.quoteList.size()
								|| quotation.wareNames.length != ActiyQuotation.quoteList.size()) {
							quotation.wareIds = new String[ActiyQuotation.quoteList.size()];
							quotation.wareNames = new String[ActiyQuotation.quoteList.size()];
						}
						
						// Fills ids, names and the map in the order the server sent.
						for (int i = 0; i < ActiyQuotation.quoteList.size(); ++i) {
							quotation.wareIds[i] = (String)((Map)ActiyQuotation.quoteList.get(i)).get("WAREID");
							quotation.wareNames[i] = (String)((Map)ActiyQuotation.quoteList.get(i)).get("WARENAME");
							quotation.quoteMap.put(quotation.wareIds[i], ActiyQuotation.quoteList.get(i));
						}
						
						quotation.quoteTable = new EntyListPage(ActiyQuotation.quoteList);
						if (quotation.priceListSettings == null) {
							quotation.priceListSettings = new ScrollState(0, false);
						}
						
						// A column chosen earlier through onStateChanged is reapplied, with the
						// direction taken from the stored ScrollState.
						if (ActiyQuotation.sortMode != 0) {
							quotation.quoteTable.sortByColumn(ActiyQuotation.sortMode, quotation.priceListSettings.isFlag());
						}
						
						quotation.quoteTable.applyColors();
						CommonUtil.log("ActiyQuotation", "拉取数据刷新", 902);
						quotation.priceListView.setDataAndSelection(quotation.quoteMap, quotation.quoteTable, quotation.priceListSettings);
						// The map was cleared after being handed to the view and is refilled by
						// matching each id to its row; for example, id X at index 0 maps again to
						// the row whose WAREID is X.
						quotation.quoteMap.clear();
						for(int i=0;i<quotation.wareIds.length;i++){
							for(int j=0;j<ActiyQuotation.quoteList.size();j++){
								if(quotation.wareIds[i].equals(((Map)ActiyQuotation.quoteList.get(j)).get("WAREID"))){
									quotation.quoteMap.put(quotation.wareIds[i], ActiyQuotation.quoteList.get(j));
								}
							}
						}
						quotation.loadingBar.setVisibility(View.GONE);
						quotation.priceListView.setVisibility(View.VISIBLE);
						
						// Pushes are routed to this activity only after a successful load.
						if (ATradeApp.pushThread != null) {
							
							Log.i("mSocketThreadClient", "ActiyQuotation====>onStart========重新订阅========>"+ATradeApp.pushThread);
							ATradeApp.pushThread.setHandler(quotation.handler);
						}
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyQuotation", "解析行情数据出错 - 5" + e.getMessage() + ";" + resultMap, 902);
					}
				} else {
					CommonUtil.log("ActiyQuotation", "解析行情数据出错 - 4" + resultMap, 902);
				}
			} else {
				CommonUtil.log("ActiyQuotation", "请求行情数据出错 - 3" + resultMap, 902);
				
				// Only a non-blank MSG is passed on for display; other failures are only logged.
				if (CommonUtil.hasMsg(resultMap) && !"".equals(resultMap.get("MSG").toString().trim())) {
					quotation.errorHelper.handleResponse(new QuotationLoadErrorCallback(this), quotation, resultMap);
				}
			}
		} else {
			CommonUtil.log("ActiyQuotation", "请求行情数据出错 - 2" + resultMap, 902);
			
		}

		// Runs for every outcome, so a failed load still hides the progress bar and shows the
		// list.
		if (quotation.loadingBar != null) {
			quotation.loadingBar.setVisibility(View.GONE);
		}

		if (quotation.priceListView != null) {
			quotation.priceListView.setVisibility(View.VISIBLE);
		}

		super.onPostExecute(resultMap);
	}
}
