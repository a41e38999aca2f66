/*
 * Thread that fetches a check code through DeviceInfoBll.getCheckCode and sends the result map as
 * message 0 to the login activity's handler; a message goes out on success, on an empty reply and
 * after an exception.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.HashMap;
import java.util.Map;

// 登录页线程,启动时加载验证码
public final class VerifyCodeThread extends Thread {
	final ActiyLogin activity;

	public VerifyCodeThread(ActiyLogin activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage(0);
		// If getCheckCode throws, this empty map is what the handler receives.
		Map<String, Object> resultMap = new HashMap<String, Object>();

		DeviceInfoBll bll = new DeviceInfoBll();
		try {
			CommonUtil.log(activity.getLogTag(), "请求获取验证码", 901);
			resultMap = bll.getCheckCode();
			// A null reply is swapped for an empty map, so the size check and the handler never
			// see null.
			if (resultMap == null) {
				resultMap = new HashMap<String, Object>();
			}
			if (resultMap.size() == 0) {
				ActiyLogin.logMessage(activity.getLogTag(), "未获取验证码" + resultMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.obj = resultMap;
		CommonUtil.log(activity.getLogTag(), "获取验证码结果：" + resultMap, 902);
		msg.sendToTarget();
	}
}
