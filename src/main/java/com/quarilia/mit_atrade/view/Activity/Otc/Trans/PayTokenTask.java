/*
 * First step of the deposit flow: an AsyncTask fetches a token from DeviceInfoBll in the
 * background, then checks the reply on the UI thread. Only a map that passes CommonUtil.hasState
 * and CommonUtil.isSuccess and holds a non-null TOKEN goes further, by starting PayDepositTask.
 * Every other outcome is logged with code 902 and shown through showFailure.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

 /**
 * 功能： 查询TOKEN
 */
final class PayTokenTask extends AsyncTask {

	final OtcActiyTransPay payActivity;

	PayTokenTask(OtcActiyTransPay payActivity) {
		this.payActivity = payActivity;
	}
	
	/**
	 *  查询TOKEN服务
	 * @return 查询结果
	 */
	private Map fetchToken() {
		DeviceInfoBll devInfoBll = new DeviceInfoBll();
		Map result = new HashMap();
		// If getToken throws, result stays the empty map created above, so this method returns an
		// empty map rather than null.
		try {
			result = devInfoBll.getToken();
			if (result == null) {
				result = new HashMap();
			}
			if (result.size() == 0)
				OtcActiyTransPay.logError("OtcActiyTransPay",
						"获取TOKEN失败" + result);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("OtcActiyTransPay", "获取TOKEN时发生异常"
					+ e.getMessage(), 902);
		}
		return result;

	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return fetchToken();
	}
	
	/**
	 * 判断TOKEN是否获取成功
	 */
	@Override
	protected final void onPostExecute(Object result) {
		Map mapResult = (Map) result;
		if (mapResult != null) {
			if (CommonUtil.hasState(mapResult)) {
				if (CommonUtil.isSuccess(mapResult)) {
					if ((mapResult.containsKey("TOKEN"))
							&& (mapResult.get("TOKEN") != null)) {
						// The token is stored before the deposit thread starts because
						// PayDepositTask sends pendingValue as TOKEN.
						payActivity.pendingValue = mapResult.get("TOKEN")
								.toString();
						new Thread(new PayDepositTask(this)).start();
					} else {
						CommonUtil.log("OtcActiyTransPay", "获取TOKEN失败"
								+ mapResult, 902);
						payActivity.showFailure("获取TOKEN失败" + mapResult);
					}
				} else {
					CommonUtil.log("OtcActiyTransPay", "获取TOKEN失败"
							+ mapResult, 902);
					payActivity.showFailure("获取TOKEN失败" + mapResult);
				}
			} else {
				CommonUtil.log("OtcActiyTransPay", "获取TOKEN发生异常"
						+ mapResult, 902);
				payActivity.showFailure("获取TOKEN发生异常" + mapResult);
			}
		} else {
			CommonUtil.log("OtcActiyTransPay", "获取TOKEN失败" + mapResult,
					902);
			payActivity.showFailure("获取TOKEN失败" + mapResult);
		}
		super.onPostExecute(mapResult);
	}
}
