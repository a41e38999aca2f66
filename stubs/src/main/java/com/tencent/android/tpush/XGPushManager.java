// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which cannot be had here:
// only the members the app calls, with plain local behaviour.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.android.tpush.service.cache.CacheManager;

/**
 * Registration answers at once through the given callback with this device's token (kept by
 * CacheManager); activity tracking hands back the click result an activity was opened with.
 */
public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = CacheManager.register(context);
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
	}

	/** The notification click that opened this activity, or null. */
	public static XGPushClickedResult onActivityStarted(Activity activity) {
		if (activity == null) {
			return null;
		}
		Intent intent = activity.getIntent();
		if (intent == null || !intent.hasExtra(XGPushBaseReceiver.EXTRA_MSG_ID)) {
			return null;
		}
		return new XGPushClickedResult(intent);
	}

	public static void onActivityStoped(Activity activity) {
	}
}
