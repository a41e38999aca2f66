package com.quarilia.mit_atrade.view.Activity;

import android.content.Context;
import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.api.TradeNetworkApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 实际连接网络检查线程
 */
final class ServerConnectionCheckThread extends Thread {
	final Actiy_Set_AboutUs aboutUs;

	ServerConnectionCheckThread(Actiy_Set_AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public final void run() {
		Message message = Actiy_Set_AboutUs.messageHandler.obtainMessage(1001);
		// Stays empty unless testConnection returns data. An empty result is logged as a failure
		// below.
		Map mapResult = new HashMap();
		// 检测网络连接状态
		if (Actiy_Set_AboutUs.isNetworkAvailable((Context) aboutUs)) {
			// 设置基础URL
			TradeNetworkApiImpl.setServerUrl("http://" + aboutUs.serverInfo);
			// 设备检测连接状态
			DeviceInfoBll bll = new DeviceInfoBll();
			try {
				mapResult = bll.testConnection();
				if (mapResult == null)
					mapResult = new HashMap();
				if(mapResult.size() == 0){
					Actiy_Set_AboutUs.logMessage("Actiy_Set_AboutUs", "检测服务器连接状态发生异常 - 2" + mapResult);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Actiy_Set_AboutUs.logMessage("Actiy_Set_AboutUs", "检测服务器连接状态发生异常 - 1" + e.getMessage());
			}
		} else {
			// With no network the API URL is left unchanged and the empty map is sent.
			Actiy_Set_AboutUs.logMessage("Actiy_Set_AboutUs", aboutUs.getResources().getString(R.string.networkExcept));
		}
		// 重新更新ATradeApp的serverUrl
		ATradeApp.serverUrl = aboutUs.serverAddress;
		// 将消息放置消息队列
		message.obj = mapResult;
		message.sendToTarget();
	}
}
