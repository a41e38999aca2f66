package com.quarilia.mit_atrade.view.Activity.Otc;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: Robolectric's package manager cannot answer the SDK-sandbox question that
 * ActivityThread asks when LocalActivityManager starts the trade desk's tab pages; no page is a
 * sandbox page.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
