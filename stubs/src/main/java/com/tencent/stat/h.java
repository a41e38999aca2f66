// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, obfuscated names as the app
// calls them), which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

/** Statistics service: start, activity resume/pause and page begin/end are logged. */
public class h {
	static void log(String text) {
		if (c.debug) {
			Log.d("MtaSDK", text);
		}
	}

	/** Starts the service with the app key; an empty key cannot start it. */
	public static boolean a(Context context, String key, String sdkVersion) throws a_2 {
		if (key == null || key.length() == 0) {
			throw new a_2("appkey is empty");
		}
		log("start " + key + " sdk " + sdkVersion + " strategy " + c.strategy);
		return true;
	}

	public static void a(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void a(Context context, String page, i info) {
		log("begin page " + page);
	}

	public static void b(Context context, String page, i info) {
		log("end page " + page);
	}
}
