/*
 * Fetches a token in the background through DeviceInfoBll. On a successful result with a non-null
 * TOKEN entry, it stores the token in the activity and starts a SellOrderThread. Every other
 * outcome is logged and shown to the user with the raw result map.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

final class TokenTask extends AsyncTask {
	
	final IGoodsActiyTransSell activity;
    
    TokenTask(IGoodsActiyTransSell sell) {
        activity = sell;
    }
	
	private Map fetchToken() {
		
		DeviceInfoBll deviceInfo = new DeviceInfoBll();
		Map map = new HashMap();
		
		try {
			map = deviceInfo.getToken();
			
			// fetchToken never returns null: a null result becomes an empty map, and on an
			// exception the initial empty map is returned.
			if (map == null)
				map = new HashMap();
			
			if (map.size() == 0) {
				IGoodsActiyTransSell.writeLog("IGoodsActiyTransSell", "获取TOKEN失败" + map,
						902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("IGoodsActiyTransSell", "获取TOKEN时发生异常" + e.getMessage(),
					902);
		}

		return map;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchToken();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map resultMap = (Map) result;

		if (resultMap != null) {
			if (CommonUtil.hasState(resultMap)) {
				if (CommonUtil.isSuccess(resultMap)) {
					if (resultMap.containsKey("TOKEN")) {
						if (resultMap.get("TOKEN") != null) {
							// The token is stored before the thread starts. The method then
							// returns early, so the failure logging below runs only when no usable
							// token was found.
							activity.unusedText = resultMap.get("TOKEN").toString();
							activity.thread2 = new SellOrderThread(activity);
							activity.thread2.start();
							
							super.onPostExecute(result);
							return;
						}
					}
					
					// Reached when the result is a success but lacks TOKEN or holds null for it.
					CommonUtil.log("IGoodsActiyTransSell", "获取TOKEN失败" + resultMap,
							902);
					activity.showMessage("获取TOKEN失败" + resultMap);
				} else {
					CommonUtil.log("IGoodsActiyTransSell", "获取TOKEN失败" + resultMap,
							902);
					activity.showMessage("获取TOKEN失败" + resultMap);
				}
			} else {
				CommonUtil.log("IGoodsActiyTransSell", "获取TOKEN发生异常" + resultMap,
						902);
				activity.showMessage("获取TOKEN发生异常" + resultMap);
			}
		} else {
			CommonUtil.log("IGoodsActiyTransSell", "获取TOKEN失败" + resultMap,
					902);
			activity.showMessage("获取TOKEN失败" + resultMap);
		}

		super.onPostExecute(result);
	}
}
