/*
 * Fetches a token in the background through DeviceInfoBll.getToken. Back on the UI thread it
 * either shows a network error or stores the token in ActiyTransSell.emptyText and starts a
 * PlaceOrderThread. The loading dialog is dismissed in both cases.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取token后启动下单线程的异步任务
 */
final class LoginTokenTask extends AsyncTask<Object, Object, Object> {
	final ActiyTransSell activity;

	LoginTokenTask(ActiyTransSell a) {
		activity = a;
	}

	/**
	 * Any exception leaves res as an empty map, which onPostExecute treats as a failure.
	 */
	private final static Map<String, Object> getToken() {
		Map<String, Object> res = new HashMap<String, Object>();
		try {
			// 客户端获取配置对象
			DeviceInfoBll bll = new DeviceInfoBll();
			res = bll.getToken();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return res;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return getToken();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		Map<String, Object> res = (Map<String, Object>) result;
		if (res == null || res.size() <= 0 || !res.containsKey("TOKEN")) {
			activity.showMessage("网络错误！");
		} else {
			// This must be set before the thread starts, because PlaceOrderThread sends emptyText
			// as TOKEN.
			ActiyTransSell.emptyText = res.get("TOKEN").toString();
			activity.heartbeatThread = new PlaceOrderThread(activity);
			activity.heartbeatThread.start();
		}
		// 隐藏加载对话框
		activity.loadingDialog.dismiss();
		super.onPostExecute(res);
	}

}
