/*
 * Handler that holds the welcome page only through a weak reference, so pending messages do not
 * keep the page alive. It logs each message's obj under the TPush tag.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

/**
 * 处理信鸽消息
 */
final class WelcomeWeakHandler extends Handler {
	WeakReference welcomeRef;

	WelcomeWeakHandler(ActiyWelcome welcome) {
		welcomeRef = new WeakReference(welcome);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		ActiyWelcome welcome = (ActiyWelcome) welcomeRef.get(); // 弱引用获取实例
		if (welcome == null) {
			welcome = new ActiyWelcome();
		}
		if (msg == null) {
			return;
		}
		Log.e("TPush", msg.obj.toString()); // 输出到Log
	}
}
