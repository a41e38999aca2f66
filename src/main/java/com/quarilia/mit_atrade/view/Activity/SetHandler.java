package com.quarilia.mit_atrade.view.Activity;

import android.os.Handler;
import android.os.Message;

final class SetHandler extends Handler {
	final ActiySet activity;

	SetHandler(ActiySet activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Passes every message unchanged to ActiySet.handleUpdateMessage on this handler's thread.
		ActiySet.handleUpdateMessage(this.activity, msg);
	}
}
