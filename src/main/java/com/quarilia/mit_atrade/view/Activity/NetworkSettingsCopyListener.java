/*
 * Applies the address already held in aboutUs.serverAddress as the live server URL and closes the
 * server dialog if it exists. The edit fields are not read.
 */
package com.quarilia.mit_atrade.view.Activity;

import android.view.View;

import com.quarilia.mit_atrade.api.TradeNetworkApiImpl;

/**
 * 服务器配置-设置服务器地址并关闭对话框
 */
final class NetworkSettingsCopyListener implements View.OnClickListener {
	final Actiy_Set_AboutUs aboutUs;

	NetworkSettingsCopyListener(Actiy_Set_AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}

	@Override
	public final void onClick(View view) {
		// 更改服务器地址
		TradeNetworkApiImpl.setServerUrl(aboutUs.serverAddress);
		if (aboutUs.serverDialog != null) {
			aboutUs.serverDialog.dismiss();
		}
	}
}
