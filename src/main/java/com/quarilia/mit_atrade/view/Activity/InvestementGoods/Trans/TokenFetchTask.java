/*
 * Fetches a TOKEN through TradeBLL off the UI thread. Back on the UI thread, a BuyOrderThread is
 * started only when the reply has a state, reports success and carries a non-null TOKEN. The token
 * is stored in the buy page's pendingProductId before that thread is created, and the thread is
 * kept in heartbeatThread. Every other outcome is logged and shown as a toast that includes the
 * result map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.TradeBLL;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

//类作用：获取TOKEN的异步任务
final class TokenFetchTask extends AsyncTask {
	
	final IGoodsActiyTransBuy buyActivity;

	//构造函数
	TokenFetchTask(IGoodsActiyTransBuy paramBuyBase) {
		buyActivity = paramBuyBase;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams) {
		// 获取TOKEN
		Map fetchResult = fetchToken();
		return fetchResult;
	}

	/**
	 * Never returns null: a null reply is replaced by an empty map, and if getToken throws, the
	 * initial empty map is returned after logging.
	 */
	private Map fetchToken() {
		TradeBLL tradeBLL = new TradeBLL();
		Map result = new HashMap();

		try {
			result = tradeBLL.getToken();
			if (result == null) {
				result = new HashMap();
			}
			// An empty reply is logged as a failed fetch but still returned, so onPostExecute
			// decides how to report it.
			if (result.size() == 0) {
				IGoodsActiyTransBuy.log("IGoodsActiyTransBuy", "获取TOKEN失败" + result, 902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("IGoodsActiyTransBuy", "获取TOKEN时发生异常" + e.getMessage(), 902);
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object object) {
		Map result = (Map) object;
		
		if (result != null) {
			if (CommonUtil.hasState(result)) {
                if (CommonUtil.isSuccess(result)) {
                    if (result.containsKey("TOKEN") && result.get("TOKEN") != null) {
                        buyActivity.pendingProductId = result.get("TOKEN").toString();
                        
						// 启动下单线程
                        buyActivity.heartbeatThread = new BuyOrderThread(buyActivity);
                        buyActivity.heartbeatThread.start();
                        
                    } else {
                        CommonUtil.log("IGoodsActiyTransBuy", "获取TOKEN失败" + result, 902);
                        buyActivity.showToast("获取TOKEN失败" + result);
                    }
                }
                // 如果获取TOKEN失败
                else {
                    CommonUtil.log("IGoodsActiyTransBuy", "获取TOKEN失败" + result, 902);
                    buyActivity.showToast("获取TOKEN失败" + result);
                }
			}
			// 如果异常
			else {
				CommonUtil.log("IGoodsActiyTransBuy", "获取TOKEN发生异常" + result, 902);
				buyActivity.showToast("获取TOKEN发生异常" + result);
			}
		}
		// 如果异常
		else {
			CommonUtil.log("IGoodsActiyTransBuy", "获取TOKEN失败" + result, 902);
			buyActivity.showToast("获取TOKEN失败" + result);
		}

		super.onPostExecute(result);
	}
}
