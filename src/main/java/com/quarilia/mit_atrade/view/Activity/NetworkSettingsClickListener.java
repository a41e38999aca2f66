/*
 * Handles the server settings button, whose label chooses the action. In test mode, a filled IP
 * and port start a background connection check, while an empty field clears the saved
 * configuration instead. In the other mode the saved configuration is replaced by the new http
 * address, which also becomes the live server URL. The dialog then closes.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.SystemClock;
import android.view.View;

import com.quarilia.mit_atrade.api.TradeNetworkApiImpl;

/**
 * 服务器配置-测试/保存按钮的监听
 */
final class NetworkSettingsClickListener implements View.OnClickListener {
	final Actiy_Set_AboutUs aboutUs;

	NetworkSettingsClickListener(Actiy_Set_AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public final void onClick(View view) {
		String serverIP = aboutUs.serverIpEdit.getText().toString();
		String serverPort = aboutUs.serverPortEdit.getText().toString();

		// 获取按钮文字
		CharSequence valueText = aboutUs.testButton.getText();

		// The label is compared to a literal, so any other label takes the save path.
		if (valueText.equals("测试连接")) {
			// 检测IP和端口号是否都不为空
			if (!serverIP.equals("") && !serverPort.equals("")) {
				// 将IP和端口号拼接
				aboutUs.serverInfo = serverIP + ":" + serverPort;
				// Start time for the check, taken from elapsed realtime so changes to the wall
				// clock do not skew it.
				aboutUs.connectStartTime = SystemClock.elapsedRealtime();
				// 检测网络连接状态
				new ServerConnectionCheckThread(aboutUs).start();
			} else {
				// ip或者端口号有为空数据，清空网络配置数据
				aboutUs.serverConfig.clear();
				aboutUs.showMessage("网络参数配置已清空！");
				if (aboutUs.serverDialog != null) {
					aboutUs.serverDialog.dismiss();
				}
			}
		} else {
			// 清空保存的服务器信息
			aboutUs.serverConfig.clear();
			// 非空Ip地址和端口号
			if (!serverIP.equals("") && !serverPort.equals("")) {
				// 将服务器网络地址保存到配置中
				aboutUs.serverConfig.save("Server=" + "http://" + serverIP + ":" + serverPort);
				// 更改服务器地址
				TradeNetworkApiImpl.setServerUrl("http://" + serverIP + ":" + serverPort);
			}
			// Runs even when a field was empty, in which case the configuration is only cleared.
			if (aboutUs.serverDialog != null) {
				aboutUs.serverDialog.dismiss();
			}
		}
	}
}
