/*
 * Async task that fetches a token through DeviceInfoBll.getToken on a background thread and checks
 * the reply on the UI thread. A valid, successful reply with a non-null TOKEN stores the token in
 * lastSelectedId and starts an OpenPositionThread. Every other case is logged with code 902 and
 * shown through showMessage, so no order thread starts without a token.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取TOKEN异步任务 <br>
 */
final class TokenTask extends AsyncTask {
	final OtcActiyTransClosePosition activity;

	TokenTask(OtcActiyTransClosePosition otcactiytransclosposition) {
		activity = otcactiytransclosposition;
	}

	/**
	 * Runs on the background thread and never returns null; an empty map stands for failure,
	 * including when getToken throws.
	 */
	private Map fetchToken() {
		// 返回值集合
		DeviceInfoBll devieBll = new DeviceInfoBll();
		Map token = new HashMap();

		try {
			token = devieBll.getToken();

			if (token == null) {
				token = new HashMap();
			}

			if (token.size() == 0) {
				OtcActiyTransClosePosition.writeLog("OtcActiyTransClosePosition", "获取TOKEN失败" + token,
						902);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This path logs through CommonUtil.log and returns the empty map created above,
			// because token is never reassigned when getToken throws.
			CommonUtil.log("OtcActiyTransClosePosition", "获取TOKEN时发生异常" + e.getMessage(),
					902);
		}

		// 返回值集合
		return token;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return fetchToken();
	}

	/**
	 * 返回结果为Map <br>
	 */
	@Override
	protected final void onPostExecute(Object aobj) {
		// 响应结果值
		Map recv = (Map) aobj;

		if (recv != null) {
			if (CommonUtil.isValidResponse(recv)) {
				if (CommonUtil.isSuccess(recv)) {
					// The key check and the null check both guard toString; a TOKEN key mapped to
					// null takes the failure branch.
					if (recv.containsKey("TOKEN") && recv.get("TOKEN") != null) {
						// 获取TOKEN成功，开启子线程提交建仓请求
						activity.lastSelectedId = recv.get("TOKEN").toString();
						// queryTask is set to the new thread, so it refers to the latest order
						// request.
						activity.queryTask = new OpenPositionThread(activity);
						activity.queryTask.start();
					} else {
						CommonUtil.log("OtcActiyTransClosePosition", "获取TOKEN失败" + recv,
								902);
						activity.showMessage("获取TOKEN失败" + recv);
					}
				} else {
					CommonUtil.log("OtcActiyTransClosePosition", "获取TOKEN失败" + recv,
							902);
					activity.showMessage("获取TOKEN失败" + recv);
				}
			} else {
				CommonUtil.log("OtcActiyTransClosePosition", "获取TOKEN发生异常" + recv,
						902);
				activity.showMessage("获取TOKEN发生异常" + recv);
			}
		} else {
			CommonUtil.log("OtcActiyTransClosePosition", "获取TOKEN失败" + recv,
					902);
			activity.showMessage("获取TOKEN失败" + recv);
		}

		super.onPostExecute(aobj);
	}
}
