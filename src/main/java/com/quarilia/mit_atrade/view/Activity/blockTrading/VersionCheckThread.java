/*
 * Asks the server on a background thread whether a newer version exists, and sends the outcome as
 * message 2 to the activity's handler, where handleQuotationMessage shows the upgrade dialog. arg1
 * is 0 on success and 1 on any failure, including exceptions.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import android.os.Message;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.BLL.DeviceInfoBll;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class VersionCheckThread extends Thread {
	final ActiyQuotation quotation;

	public VersionCheckThread(ActiyQuotation quotation) {
		super();
		this.quotation = quotation;
	}

	@Override
	public final void run() {
		Message message = quotation.handler.obtainMessage(2);
		DeviceInfoBll deviceInfoBll = new DeviceInfoBll();
		List params = new ArrayList();
		BasicNameValuePair param = new BasicNameValuePair("TYPE", quotation.getResources().getString(R.string.update_market));
		params.add(param);
		param = new BasicNameValuePair("VERSION", quotation.currentVersion);
		params.add(param);

		try {
			Map result = deviceInfoBll.checkVersion(params);
			if (result != null) {
				// A missing key throws and lands in the catch block with arg1 set to 1.
				if ("0".equals(result.get("STATE").toString())) {
					message.arg1 = 0;
					if ("A".equals(result.get("UPDATEFLG").toString())) {
						message.obj = result.get("UPDATEFLG").toString();
					} else {
						// Fields are joined in the order handleQuotationMessage splits them; flag
						// "A" sends the flag alone.
						message.obj = result.get("UPDATEFLG").toString() + "," + result.get("UPDATELOG").toString() + "," + result.get("CURVER").toString() + "," + result.get("RELEASEDATE").toString() + "," + result.get("DOWNURL").toString();
					}
				} else {
					message.arg1 = 1;
					if (result.containsKey("MSG") && result.get("MSG") != null) {
						message.obj = result.get("MSG");
					}

				}
			} else {
				message.arg1 = 1;
			}
		} catch (Exception e) {
			message.arg1 = 1;
			message.obj = e.getMessage();
			e.printStackTrace();
		}

		// Reached on every path because all exceptions are caught above.
		message.sendToTarget();
	}
}
