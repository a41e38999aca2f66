// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, under the SDK's public names),
// which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

/** Report strategy: at once, or at the app's launch. */
public enum StatReportStrategy {
	INSTANT, APP_LAUNCH
}
