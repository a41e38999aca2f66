/*
 * Registers the device on a background thread, building a DeviceInfo from the fields the welcome
 * page collected, and reports to its message handler with what 11111.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.Entity.DeviceInfo;

/**
 * 注册手机码线程
 */
final class PhoneRegisterThread extends Thread {
	final ActiyWelcome welcome;

	PhoneRegisterThread(ActiyWelcome welcome) {
		this.welcome = welcome;
	}

	@Override
	public final void run() {
		Message message = welcome.messageHandler.obtainMessage(11111);

		// 构造设备信息
		DeviceInfo device = new DeviceInfo(welcome.mBrand, welcome.mModel, welcome.mOs, welcome.mOsVersion,
				"4.7", welcome.mResolution, welcome.mMidU, welcome.mUqid, welcome.mOsid, welcome.appVersion, "A");

		// 设备注册
		DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
		try {
			message.obj = deviceInfoBll.registerDevice(device);
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtil.log("ActWelcome","注册手机发生异常"+ e.getMessage(), 902);
			// A null obj marks a failed call. The message is sent either way, so the handler
			// always gets a reply.
			message.obj = null;
		}

		// 发送消息
		message.sendToTarget();
	}
}
