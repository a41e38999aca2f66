/*
 * Sends a change-password request built from the app's OTC trader and account ids and the screen's
 * current and new passwords. It then posts the result map to the screen's handler as message 0.
 * Every outcome still delivers a message: a null result or an exception leaves an empty map, which
 * is logged.
 */
package com.quarilia.mit_atrade.view.Activity.Otc.Trans;

import android.os.Message;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.trade.LoginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ChangePswdRequestTask implements Runnable {
	final OtcActiyTransChangePswd pswd;

	ChangePswdRequestTask(OtcActiyTransChangePswd pswd) {
		this.pswd = pswd;
	}

	@Override
	public final void run() {
		Message message = this.pswd.handler.obtainMessage(0);
		Map<String, String> result = new HashMap<String, String>();
		LoginService service = new LoginService();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String value = ATradeApp.getOtcTraderId();
		params.add(new BasicNameValuePair("TRADERID", value));
		value = ATradeApp.getOtcAccountId();
		params.add(new BasicNameValuePair("TRADERNO", value));
		value = this.pswd.currentPswd;
		params.add(new BasicNameValuePair("TRADEPWD", value));
		value = this.pswd.newPswd;
		params.add(new BasicNameValuePair("NEWPASSWD", value));
		try {
			result = service.changePassword(params);
			// A null result becomes an empty map, so message.obj never carries null.
			if (result == null) {
				result = new HashMap<String, String>();
			}
			if (result.size() == 0) {
				OtcActiyTransChangePswd.logError("ActiyTransChangePswd", "修改密码失败" + result);
			}
		} catch (Exception e) {
			e.printStackTrace();
			OtcActiyTransChangePswd.logError("ActiyTransChangePswd", "修改密码发生异常" + e.getMessage());
		}
		// The message is sent outside the try, so the screen hears back whether the call
		// succeeded, returned nothing or threw.
		message.obj = result;
		message.sendToTarget();
	}
}
