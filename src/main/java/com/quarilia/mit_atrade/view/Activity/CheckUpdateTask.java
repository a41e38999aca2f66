/*
 * Background version check: sends the market type from resources and the activity's current
 * version to DeviceInfoBll.checkVersion, then packs the outcome into message 0 of the activity's
 * updateHandler. arg1 is 0 when the reply's STATE is "0", and 1 for any other state, a null or
 * empty reply, or an exception.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.os.Message;

import com.quarilia.mit_atrade.BLL.DeviceInfoBll;
import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 检查更新线程
 */
final class CheckUpdateTask implements Runnable {
	final ActiySet activity;

	CheckUpdateTask(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The message is obtained before any work so that every path, including the exception
		// path, ends by sending it at the bottom.
		Message msg = this.activity.updateHandler.obtainMessage(0);
		DeviceInfoBll bll = new DeviceInfoBll();
		Map<String, Object> rules = null;
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("TYPE", this.activity.getResources().getString(R.string.update_market)));
		list.add(new BasicNameValuePair("VERSION", this.activity.currentVersion));

		try {
			rules = bll.checkVersion(list);
			if (rules != null && rules.size() > 0) {
				if ("0".equals(rules.get("STATE").toString())) {
					msg.arg1 = 0;
					if ("A".equals(rules.get("UPDATEFLG").toString())) {
						msg.obj = rules.get("UPDATEFLG").toString();
					} else {
						// Any flag other than "A" yields five comma-joined fields in the order
						// flag, log, current version, release date, download URL.
						StringBuilder info = new StringBuilder();
						info.append(rules.get("UPDATEFLG").toString()).append(",");
						info.append(rules.get("UPDATELOG").toString()).append(",");
						info.append(rules.get("CURVER").toString()).append(",");
						info.append(rules.get("RELEASEDATE").toString()).append(",");
						info.append(rules.get("DOWNURL").toString());
						msg.obj = info.toString();
					}
				} else {
					msg.arg1 = 1;
					if (rules.containsKey("MSG") && null != rules.get("MSG")) {
						msg.obj = rules.get("MSG");
					}
				}
			} else {
				msg.arg1 = 1;
			}
		} catch (Exception e) {
			msg.arg1 = 1;
			msg.obj = e.getMessage();
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
}
