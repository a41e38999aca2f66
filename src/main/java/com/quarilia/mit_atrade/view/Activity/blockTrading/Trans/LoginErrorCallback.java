/*
 * Error callback for the trade login screen: code 102 calls login.collectDeviceInfo(), and every
 * other code is ignored.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import com.quarilia.mit_atrade.util.ErrorCallback;

/**
 * 登录错误回调，错误码为102时重新登录
 */
final class LoginErrorCallback implements ErrorCallback {
	final ActiyTransLogin login;

	LoginErrorCallback(ActiyTransLogin login) {
		this.login = login;
	}

	@Override
	public final void onError(int code, String msg) {
		if (code == 102) {
			login.collectDeviceInfo();
		}
	}
}
