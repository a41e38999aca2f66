// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, under the SDK's public names),
// which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Statistics service: start, activity resume/pause and page begin/end are logged. */
public class StatService {
	static void log(String text) {
		if (StatConfig.debug) {
			Log.d("MtaSDK", text);
		}
	}

	/** Starts the service with the app key; an empty key cannot start it. */
	public static boolean startStatService(Context context, String key, String sdkVersion) throws MtaSDkException {
		if (key == null || key.length() == 0) {
			throw new MtaSDkException("appkey is empty");
		}
		log("start " + key + " sdk " + sdkVersion + " strategy " + StatConfig.strategy);
		return true;
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void trackBeginPage(Context context, String page, StatSpecifyReportedInfo info) {
		log("begin page " + page);
	}

	public static void trackEndPage(Context context, String page, StatSpecifyReportedInfo info) {
		log("end page " + page);
	}
}
