/*
 * Tracks whether the device has an active network and tells a ConnectionListener only when that
 * state changes. The constructor and register poll ConnectivityManager through checkConnectivity,
 * while onReceive updates the same connected flag from connectivity-change broadcasts using their
 * noConnectivity extra. The constructor runs its check before any listener can be set, so a device
 * that is already online sets connected silently and the listener hears nothing until a later
 * transition.
 */
package com.quarilia.mit_atrade.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {
	private ConnectionListener listener;
	private boolean connected;
	private final ConnectivityManager connectivityManager;

	public ConnectivityReceiver(Context context) {
		connected = false;
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		checkConnectivity();
	}

	private void checkConnectivity() {
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// Only transitions fire callbacks: repeating the current state does nothing, so the
		// listener never gets two onConnected calls in a row.
		if (activeNetworkInfo != null
				&& activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
			if (!connected) {
				connected = true;
				if (listener != null)
					listener.onConnected();
			}
		} else if (connected) {
			connected = false;
			if (listener != null)
				listener.onDisconnected();
		}
	}

	public final void register(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		context.registerReceiver(this, intentFilter);
		// Polls again after registering to catch a change made while no broadcasts were being
		// received; it notifies only if the result differs from the flag.
		checkConnectivity();
	}

	public final void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public final void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing noConnectivity extra counts as false, meaning connected: with connected false,
		// a broadcast without the extra sets it true and calls onConnected.
		if (connected && intent.getBooleanExtra("noConnectivity", false)) {
			connected = false;
			if (listener != null)
				listener.onDisconnected();
		} else if (!connected
				&& !intent.getBooleanExtra("noConnectivity", false)) {
			connected = true;
			if (listener != null)
				listener.onConnected();
		}
	}
}
