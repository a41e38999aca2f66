/*
 * Background device registration: builds a DeviceInfo from the login activity's device fields,
 * calls DeviceInfoBll.registerDevice, and sends message 2 to the activity's handler with a result
 * map. The reply's SIGNATURE is renamed to DATAS, while STATE, MSG and RISKFLAG keep their names;
 * keys absent from the reply are left out.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新签名任务
 */
final class UpdateSignatureTask implements Runnable {
	final ActiyLogin activity;

	UpdateSignatureTask(ActiyLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = this.activity.handler.obtainMessage(2);
		Map<String, Object> resultMap = new HashMap<String, Object>();

		DeviceInfo clientInfo = new DeviceInfo(this.activity.brand,
				this.activity.model, this.activity.osName,
				this.activity.osVersion, "4.7",
				this.activity.resolution, this.activity.density,
				this.activity.deviceId, this.activity.osId,
				ATradeApp.versionName, "A");

		DeviceInfoBll bll = new DeviceInfoBll();

		try {
			CommonUtil.log(this.activity.getLogTag(), "更新签名开始", 901);
			Map<String, Object> returnMap = bll.registerDevice(clientInfo);
			// A null or empty reply still sends a message, but with an empty map, so the receiver
			// has to cope with a missing STATE.
			if (returnMap != null && returnMap.size() > 0) {
				CommonUtil.log(this.activity.getLogTag(), "更新签名结束" + returnMap, 901);
				if (returnMap.containsKey("STATE")) {
					resultMap.put("STATE", returnMap.get("STATE"));
				}
				if (returnMap.containsKey("SIGNATURE")) {
					resultMap.put("DATAS", returnMap.get("SIGNATURE"));
				}
				if (returnMap.containsKey("MSG")) {
					resultMap.put("MSG", returnMap.get("MSG"));
				}
				if (returnMap.containsKey("RISKFLAG")) {
					resultMap.put("RISKFLAG", returnMap.get("RISKFLAG"));
				}
			}
			msg.obj = resultMap;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception sets STATE to 11114 and MSG to the exception text.
			resultMap.put("STATE", 11114);
			resultMap.put("MSG", e.getMessage());
			msg.obj = resultMap;
			CommonUtil.log(this.activity.getLogTag(), "更新签名发生异常" + e.getMessage(), 902);
		}
		msg.sendToTarget();
	}
}
