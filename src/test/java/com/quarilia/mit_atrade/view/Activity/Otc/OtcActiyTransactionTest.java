package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The trade desk reached through the bottom menu, its five tab pages and the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxAuthority.class)
public class OtcActiyTransactionTest extends OtcScreens {

	/** From the app's start: the login, then 交易 in the bottom menu. */
	public static OtcActiyTransaction desk() throws Exception {
		OtcActiyQuotation quotation = OtcActiyTransLoginTest.login();
		// Robolectric's ActivityThread has no system context, which LocalActivityManager needs to start the tab pages.
		org.robolectric.util.ReflectionHelpers.setField(android.app.ActivityThread.currentActivityThread(), "mSystemContext",
				((android.content.ContextWrapper) org.robolectric.RuntimeEnvironment.getApplication()).getBaseContext());
		OtcScreens.click(quotation, "交易");
		return OtcScreens.next(quotation, OtcActiyTransaction.class);
	}

	@Test
	public void tabsAndPagerShowOnePageAtATimeAndEndWithTheDesk() throws Exception {
		OtcActiyTransaction desk = desk();
		Activity open = desk.activityManager.getActivity("A");
		assertTrue(open instanceof com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransOpenPosition);
		assertEquals(0, desk.tabHost.getCurrentTab());

		desk.onPageSelected(3);
		assertEquals(3, desk.tabHost.getCurrentTab());
		android.view.ViewGroup pager = (android.view.ViewGroup) desk.findViewById(R.id.viewpager);
		Activity holdings = desk.activityManager.getActivity("D");
		assertEquals(holdings.getWindow().getDecorView(), pager.getChildAt(pager.getChildCount() - 1));

		// leaving the desk ends its tab pages with it
		closeAll();
		assertTrue(open.isDestroyed());
		assertTrue(holdings.isDestroyed());
	}
}
