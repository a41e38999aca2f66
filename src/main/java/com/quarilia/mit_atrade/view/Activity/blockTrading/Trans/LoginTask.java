/*
 * Logs in to the trade system off the UI thread. When the network is available, it sends the
 * trimmed account and password inputs plus login.checkCode as TRADERID, TRADEPWD and RANDOMNO
 * through DeviceInfoBll.login. The reply map goes to login.handler.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import android.content.Context;
import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录交易系统的网络请求
 */
final class LoginTask implements Runnable {
	final ActiyTransLogin login;

	LoginTask(ActiyTransLogin loginActivity) {
		login = loginActivity;
	}

	@Override
	public final void run() {
		// Message 1 always goes to handler; msg.obj is an empty map when offline, on a null
		// reply or on an exception.
		Message msg = login.handler.obtainMessage(1);
		Map<String, String> result = new HashMap<String, String>();
		// Offline, no request is made; the networkExcept string from resources is logged and the
		// message still carries the empty map.
		if (ActiyTransLogin.isNetworkAvailable((Context) login)) {
			String tradeId = login.accountInput.getText().toString().trim();
			String tradePwd = login.passwordInput.getText().toString().trim();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("TRADERID", tradeId));
			params.add(new BasicNameValuePair("TRADEPWD", tradePwd));
			params.add(new BasicNameValuePair("RANDOMNO", login.checkCode));
			DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
			try {
				CommonUtil.log("ActiyTransLogin",
						"登录交易系统",0x385);
				result = deviceInfoBll
						.login(params);
				// A null reply becomes an empty map, so the receiver never gets null. An empty
				// reply is logged through logError as a failure.
				if (result == null)
					result = new HashMap<String, String>();
				if (result.size() == 0)
					ActiyTransLogin.logError(
							"ActiyTransLogin",
							"登录交易系统发生异常"
									+ result);
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions go to CommonUtil.log rather than logError; result keeps the empty map
				// created before the call.
				CommonUtil.log("ActiyTransLogin",
						"登录交易系统发生异常" + e.getMessage(),0x386);
			}
		} else {
			ActiyTransLogin.logError(
					"ActiyTransLogin",
					login.getResources().getString(
							R.string.networkExcept));
		}
		msg.obj = result;
		msg.sendToTarget();
	}
}
