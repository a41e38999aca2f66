package com.quarilia.mit_atrade.view.Activity;

import android.os.Handler;
import android.os.Message;

final class TimesharingHandler extends Handler {
	final ActiyTimesharingKLine activity;

	TimesharingHandler(ActiyTimesharingKLine activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Hands every message to the activity's handleUiMessage without filtering on what.
		ActiyTimesharingKLine.handleUiMessage(this.activity, msg);
	}
}
