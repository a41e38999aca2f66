// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, obfuscated names as the app
// calls them), which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

/** Report strategy: at once, or at the app's launch. */
public enum g {
	INSTANT, APP_LAUNCH
}
