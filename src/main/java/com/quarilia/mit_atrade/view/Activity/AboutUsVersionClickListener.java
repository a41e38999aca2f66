/*
 * Counts taps on the version item in a counter that is static, so every Actiy_Set_AboutUs instance
 * shares it.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

/**
 * 连续点击监听,超过8次显示网络设置对话框
 */
final class AboutUsVersionClickListener implements View.OnClickListener {
	final Actiy_Set_AboutUs aboutUs;

	AboutUsVersionClickListener(Actiy_Set_AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public final void onClick(View v) {
		Actiy_Set_AboutUs.clickState += 1;
		// The ninth tap is the first with a count above 8; it opens the dialog and resets to 0, so
		// the next dialog needs nine more taps.
		if (Actiy_Set_AboutUs.clickState > 8) {
			// 显示网络设置对话框
			Actiy_Set_AboutUs.showServerDialog(aboutUs);
			Actiy_Set_AboutUs.clickState = 0;
		}
	}
}
