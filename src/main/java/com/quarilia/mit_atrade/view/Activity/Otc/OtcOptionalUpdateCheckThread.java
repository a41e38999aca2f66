/*
 * Asks the server, on a background thread, whether a newer version exists for the market update
 * type and the activity's currentVersion. It reports the outcome to the activity handler as
 * message 60002. arg1 is 0 when the server state is "0" and 1 otherwise; obj carries the flag, the
 * joined update fields, or an error text.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @Description: 检查服务端更新标识信息线程
 * 
 */
public final class OtcOptionalUpdateCheckThread extends Thread {
	final OtcActiyOptional activity;

	public OtcOptionalUpdateCheckThread(OtcActiyOptional activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Obtained from the handler so the message already has its target, which lets sendToTarget
		// at the end deliver it.
		Message message = this.activity.handler.obtainMessage(60002);
		DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
		List params = new ArrayList();
		params.add(new BasicNameValuePair("TYPE",
		// 用于获取更新的版本类型
				this.activity.getResources().getString(R.string.update_market)));
		params.add(new BasicNameValuePair("VERSION",
				this.activity.currentVersion));
		try {
			Map resultMap = deviceInfoBll.checkVersion(params);
			if (resultMap != null) {
				// 状态码为0时检查更新标识：A表示版本一致，只回传标识；否则以逗号拼接更新信息
				if ("0".equals(resultMap.get("STATE").toString())) {
					message.arg1 = 0;
					// Flag A is passed on alone. Any other flag is sent together with its update
					// details.
					if ("A".equals(resultMap.get("UPDATEFLG").toString())) {
						message.obj = resultMap.get("UPDATEFLG").toString();
					} else {

						// The fields are joined with commas in the order UPDATEFLG, UPDATELOG,
						// CURVER, RELEASEDATE, DOWNURL. A missing key throws on toString and is
						// reported through the catch as arg1 1.
						message.obj = new StringBuffer("").append(
								resultMap.get("UPDATEFLG")
										.toString())
								.append(",")

								.append(resultMap.get("UPDATELOG")
										.toString())
								.append(",")

								.append(resultMap.get("CURVER")
										.toString())
								.append(",")

								.append(resultMap.get("RELEASEDATE")
										.toString())
								.append(",")

								.append(resultMap.get(
										"DOWNURL")
										.toString()).toString();
					}
				} else {
					message.arg1 = 1;

					// A non-zero state passes the server's MSG value as obj, which may be null
					// when that key is absent.
					message.obj = resultMap.get("MSG");
				}

			} else {
				// A null result sets only arg1, so obj stays null.
				message.arg1 = 1;
			}
		} catch (Exception e) {
			message.arg1 = 1;

			message.obj = e.getMessage();
			e.printStackTrace();
		}
		// Exactly one message is sent on every path, including after an exception.
		message.sendToTarget();
	}
}
