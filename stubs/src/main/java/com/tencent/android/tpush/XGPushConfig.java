// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which cannot be had here:
// only the members the app calls, with plain local behaviour.
package com.tencent.android.tpush;

import android.content.Context;

/** Push configuration. */
public class XGPushConfig {

	/** Switches the SDK's own logcat output; this stand-in writes none. */
	public static void enableDebug(Context context, boolean enable) {
	}
}
