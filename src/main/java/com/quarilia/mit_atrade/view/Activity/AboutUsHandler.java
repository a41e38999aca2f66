package com.quarilia.mit_atrade.view.Activity;

import android.os.Handler;
import android.os.Message;

/**
 * 与界面交互Handler
 */
final class AboutUsHandler extends Handler {
	final Actiy_Set_AboutUs aboutUs;

	AboutUsHandler(Actiy_Set_AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	/**
	 * Passes every message to the about page's handleConnectResult.
	 */
	@Override
	public final void handleMessage(Message message) {
		Actiy_Set_AboutUs.handleConnectResult(aboutUs, message);
	}
}
