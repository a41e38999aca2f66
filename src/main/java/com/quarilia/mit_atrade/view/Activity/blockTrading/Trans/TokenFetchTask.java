/*
 * AsyncTask that fetches a token off the UI thread with DeviceInfoBll.getToken. On the UI thread
 * it then stores the token and starts FundTransferOutRunnable on a new thread. When the reply is
 * null, empty or has no TOKEN key, it shows a network error and closes gain.loadingDialog instead.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.HashMap;
import java.util.Map;

/**
 * 出金请求之前获取TOKEN，成功后发起出金请求
 */
final class TokenFetchTask extends AsyncTask<Object, Integer, Object> {
	final ActiyTransGain gain;

	TokenFetchTask(ActiyTransGain gain) {
		this.gain = gain;
	}

	/**
	 * If getToken throws, the result is an empty map, which onPostExecute reports as a
	 * network error.
	 */
	private static Map<String, String> fetchTokenMap() {
		Map<String, String> tokenResult = new HashMap<String, String>();
		try {
			tokenResult = new DeviceInfoBll().getToken();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return tokenResult;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return fetchTokenMap();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Map<String, String> resultmap = (Map<String, String>) result;
		if (resultmap != null && resultmap.size() > 0
				&& resultmap.containsKey("TOKEN")) {
			String token = resultmap.get("TOKEN").toString();
			// The token has to be stored before the thread starts, because FundTransferOutRunnable
			// reads it back from this static field as TOKEN.
			ActiyTransGain.emptyString = token;
			new Thread(new FundTransferOutRunnable(this)).start();
		} else {
			gain.showMessage("网络错误！");
			gain.loadingDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
