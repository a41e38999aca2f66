/*
 * Loads the trading-time segments for the current ware in the background, then checks the reply on
 * the UI thread. STATE "0" with DATAS stores the list in ATradeApp.cachedRecords and starts the
 * timesharing thread. Any other STATE is logged, and its MSG is shown when it is not blank. The
 * left and right arrows are re-enabled in every case, so they stay usable after a failure.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 初始化交易时间节数据
 */
final class TradeTimeLoadTask extends AsyncTask {
	final ActiyTimesharingKLine timesharingKLine;

	TradeTimeLoadTask(ActiyTimesharingKLine timesharingKLine) {
		this.timesharingKLine = timesharingKLine;
	}

	/**
	 * 获取交易时间节点
	 * @return 时间节点数据
	 */
	private Map loadTradeTimes() {
		// 返回对象
		Map ret = new HashMap();

		try {
			ret = timesharingKLine.tradeTimeServerable.queryTradeTimes(ATradeApp.currentWareId);
			// 返回时间的空判空
			if(ret == null){
				ret = new HashMap();
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActiyTimesharingKLine", "获取交易时间节发生错误" + e.getMessage(),
					902);
		}
		return ret;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Runs off the UI thread. A thrown call or null reply becomes an empty map, which
		// onPostExecute treats as a missing STATE.
		return loadTradeTimes();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map ret = (Map) result;
		ArrayList tradeTimes = new ArrayList();
		if ((ret != null) && ret.containsKey("STATE") && ret.get("STATE") != null) {
			// STATE is compared as a string, so an Integer 0 and the text "0" both pass.
			if("0".equals(ret.get("STATE").toString())){
				if(ret.containsKey("DATAS") && ret.get("DATAS") != null){
					try {
						// If DATAS is not an ArrayList, the cast throws and is caught below, which
						// keeps the old cachedRecords and skips updateUI.
						tradeTimes = (ArrayList) ret.get("DATAS");
						if(ATradeApp.cachedRecords == null){
							ATradeApp.cachedRecords = new ArrayList();
						}
						ATradeApp.cachedRecords = tradeTimes;
						CommonUtil.log("ActiyTimesharingKLine", "解析交易时间节成功", 902);
						// Started only after cachedRecords holds the new segments.
						ActiyTimesharingKLine.startTimesharingThread(timesharingKLine);
					} catch (Exception e) {
						e.printStackTrace();
						CommonUtil.log("ActiyTimesharingKLine", "解析交易时间节发生错误" + e.getMessage(),
								902);
					}
				}
			}else{
				CommonUtil.log("ActiyTimesharingKLine", "获取交易时间失败" + ret, 902);
				if((ret.containsKey("MSG")) && (ret.get("MSG") != null)
						&& (!"".equals(ret.get("MSG").toString().trim()))){
					// Only a non-blank MSG reaches msgUtil; a blank one is only logged.
					timesharingKLine.msgUtil.handleResponse(new TradeTimeErrorCallback(this), timesharingKLine, ret);
				}
			}
		} else {
			CommonUtil.log("ActiyTimesharingKLine", "获取交易时间返回出错", 902);
		}
		// 左右按钮可用
		timesharingKLine.leftArr.setEnabled(true);
		timesharingKLine.rightArr.setEnabled(true);
		super.onPostExecute(ret);
	}
}
