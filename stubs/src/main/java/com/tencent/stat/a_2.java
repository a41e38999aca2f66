// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, obfuscated names as the app
// calls them), which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

/** Thrown when the statistics service cannot start. */
public class a_2 extends Exception {
	public a_2(String message) {
		super(message);
	}
}
