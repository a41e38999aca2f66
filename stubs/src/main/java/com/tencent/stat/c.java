// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, obfuscated names as the app
// calls them), which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

import android.content.Context;

/** Statistics configuration. */
public class c {
	static boolean debug;
	static g strategy = g.APP_LAUNCH;

	/** Debug output on or off. */
	public static void a(boolean enable) {
		debug = enable;
	}

	/** Automatic reporting of uncaught exceptions on or off; this stand-in reports none. */
	public static void c(boolean enable) {
	}

	/** Sets the default session settings; nothing to set here. */
	public static void m() {
	}

	/** The report strategy. */
	public static void a(g sendStrategy) {
		strategy = sendStrategy;
	}

	/** Reports the events held for the given context; here they are only logged as they come. */
	public static void e(Context context) {
		h.log("flush " + context.getClass().getSimpleName());
	}
}
