/*
 * Reacts to connectivity changes for a base activity. When the network is lost it stops socket
 * push and drops the shared push thread. When it returns it starts a new push thread and re-runs
 * the activity's onResume.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.widget.Toast;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.CommonUtil;
import com.quarilia.mit_atrade.view.receiver.ConnectionListener;

/**
 * 监听网络状态
 */
final class NetworkStateListener implements ConnectionListener {
	final ActiyBase base;

	NetworkStateListener(ActiyBase base) {
		this.base = base;
	}

	// 网络异常
	@Override
	public final void onDisconnected() {
		// Push is stopped only when a push thread exists. Clearing pushThread lets onConnected
		// create a fresh one.
		if (ATradeApp.pushThread != null) {
			SocketPushThread.toFalse();
			ATradeApp.pushThread = null;
		}
		Toast.makeText(base.getApplicationContext(), R.string.networkExcept,
				Toast.LENGTH_LONG).show();
	}

	// 网络恢复
	@Override
	public final void onConnected() {
		Toast.makeText(base.getApplicationContext(), "网络恢复正常啦", Toast.LENGTH_LONG).show();
		CommonUtil.log("ActiyBase", "######网络恢复正常了######", 902);

		// 初始化数据推送
		ATradeApp.pushThread = new SocketPushThread();
		SocketPushThread.openPush();
		ATradeApp.pushThread.start();

		base.onResume();
	}
}
