package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.service.cache.CacheManager;

/**
 * 信鸽推送的注册回调
 */
final class PushRegisterCallback implements XGIOperateCallback {
	final ActiyWelcome welcome;

	PushRegisterCallback(ActiyWelcome welcome) {
		this.welcome = welcome;
	}

	// 注册失败
	@Override
	public final void onFail(Object data, int errCode, String msg) {
		Log.w("TPush", "注册信鸽推送失败" + "token:" + data + ", errCode:" + errCode + ",msg:" + msg);
		// Uses welcome.M_MSG instead of obtaining a new one, so it must be a fresh,
		// unsent Message whenever either callback fires.
		Message message = welcome.M_MSG;
		// 处理结果
		message.obj = "注册信鸽推送失败" + "token:" + data + ", errCode:" + errCode + ",msg:" + msg;
		message.sendToTarget();
	}

	// 注册成功
	@Override
	public final void onSuccess(Object data, int flag) {
		Log.w("TPush", "注册信鸽推送成功" + "token:" + data);
		Message message = welcome.M_MSG;
		// 处理结果
		message.obj = "注册信鸽推送成功" + "token:" + data;
		message.sendToTarget();

		// 查询注册信息
		CacheManager.getRegisterInfo(welcome.getApplicationContext());
	}
}
