// Stand-in for the Tencent MTA statistics SDK (com.tencent.stat, under the SDK's public names),
// which cannot be had here: only the members the app calls, kept locally.
package com.tencent.stat;

/** Thrown when the statistics service cannot start. */
public class MtaSDkException extends Exception {
	public MtaSDkException(String message) {
		super(message);
	}
}
