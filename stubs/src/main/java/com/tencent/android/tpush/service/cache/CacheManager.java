// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which cannot be had here:
// only the members the app calls, with plain local behaviour.
package com.tencent.android.tpush.service.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Keeps this device's push token in the preferences "XGPush". */
public class CacheManager {
	private static final String PREFS = "XGPush";
	private static final String TOKEN = "token";

	/** The stored token, made and stored on the first registration. */
	public static String register(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(TOKEN, token).commit();
		}
		return token;
	}

	/** The registered token, or null before the first registration. */
	public static String getRegisterInfo(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, null);
	}
}
