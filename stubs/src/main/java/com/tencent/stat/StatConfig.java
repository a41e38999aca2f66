// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, under the SDK's public names),
// which cannot be had here: only the members the app calls, kept locally. e(Context) and m()
// keep the obfuscated names the app calls them by: their SDK names are not confirmed.
package com.tencent.stat;

import android.content.Context;

/** Statistics configuration. */
public class StatConfig {
	static boolean debug;
	static StatReportStrategy strategy = StatReportStrategy.APP_LAUNCH;

	/** Debug output on or off. */
	public static void setDebugEnable(boolean enable) {
		debug = enable;
	}

	/** Automatic reporting of uncaught exceptions on or off; this stand-in reports none. */
	public static void setAutoExceptionCaught(boolean enable) {
	}

	/** Sets the default session settings; nothing to set here. */
	public static void m() {
	}

	/** The report strategy. */
	public static void setStatSendStrategy(StatReportStrategy sendStrategy) {
		strategy = sendStrategy;
	}

	/** Reports the events held for the given context; here they are only logged as they come. */
	public static void e(Context context) {
		StatService.log("flush " + context.getClass().getSimpleName());
	}
}
