/*
 * Callback pair that ConnectivityReceiver calls when the tracked network state flips between
 * connected and disconnected.
 */
package com.quarilia.mit_atrade.view.receiver;

public interface ConnectionListener {
	void onConnected();
	void onDisconnected();
}
