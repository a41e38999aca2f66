/*
 * Requests a token from TokenBll off the UI thread and, once it arrives, launches the
 * open-position submission. On success the token string is stored in position.pendingMessage.
 * limitPriceMode then picks SubmitOpenPositionWithLimitsThread, kept in orderSummaryThread, or
 * SubmitOpenPositionThread, kept in positionThread, and the chosen thread is started at once.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.AsyncTask;

import com.quarilia.mit_atrade.BLL.TokenBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

/** 私有的Task，用于获取TOKEN后提交开仓 */
final class TokenTask2 extends AsyncTask {
	final OtcActiyTransOpenPosition position;

	TokenTask2(OtcActiyTransOpenPosition position) {
		this.position = position;
	}

	/**
	 * Returns an empty map when getToken yields null or throws, and logs either case.
	 */
	private Map queryToken() {
		TokenBll deviceInfoBll = new TokenBll();
		Map map = new HashMap();
		try {
			map = deviceInfoBll.getToken();

			if (map == null) {
				map = new HashMap();
			}

			if (map.size() == 0) {

				CommonUtil.log("OtcActiyTransOpenPosition", "获取TOKEN失败" + map,
						902);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition", "获取TOKEN时发生异常" + exception.getMessage(),
					902);
		}

		return map;
	}

	@Override
	protected Object doInBackground(Object... objectParms) {
		Map map = queryToken();
		return map;
	}

	@Override
	protected void onPostExecute(Object object) {
		Map map = (Map) object;

		if (map != null) {
			if (com.quarilia.mit_atrade.util.CommonUtil.hasState(map)) {
				if (com.quarilia.mit_atrade.util.CommonUtil.isSuccess(map)) {// 判断是否成功
					// A success reply without a non-null TOKEN counts as a failure, and the token
					// is stored before either thread is created.
					if (map.containsKey("TOKEN") && map.get("TOKEN") != null) {
						position.pendingMessage = map
								.get("TOKEN").toString();// 设置TOKEN

						if (position.limitPriceMode) {
							// 限价方式
							position.orderSummaryThread = new SubmitOpenPositionWithLimitsThread(
									position);
							position.orderSummaryThread.start();
						} else {
							position.positionThread = new SubmitOpenPositionThread(position);
							position.positionThread.start();
						}
					} else {
						// Each failure branch logs and shows a message with the raw map appended,
						// and no submission thread is started.
						com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition",
								"获取TOKEN失败" + map, 902);
						position.showMessage("获取TOKEN失败"
								+ map);
					}
				} else {

					com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition", "获取TOKEN失败"
							+ map, 902);
					position.showMessage("获取TOKEN失败" + map);
				}
			} else {

				com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition", "获取TOKEN发生异常"
						+ map, 902);
				position.showMessage("获取TOKEN发生异常"
						+ map);
			}
		} else {

			com.quarilia.mit_atrade.util.CommonUtil.log("OtcActiyTransOpenPosition", "获取TOKEN失败" + map,
					902);
			position.showMessage("获取TOKEN失败" + map);
		}

		super.onPostExecute(map);
	}
}
