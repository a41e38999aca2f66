/*
 * Checks the trade login screen through the base class's login helper. A good login stores the
 * account and a session index. With the stored RISKFLAG preference removed, the test logs in twice
 * more, each time awaiting a session index. A wrong password leaves no session, shows a toast and
 * empties the password field.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import com.quarilia.mit_atrade.ATradeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Trade login with check code (the unknown device is re-registered on 102 first). */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransLoginTest extends JqScreens {

	@Test
	public void loginKeepsAccountAndSessionIndex() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		assertEquals("100001", ATradeApp.getAccountId());
	}

	@Test
	public void loginWithoutStoredRiskFlagLogsInAgainLater() throws Exception {
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		// PhoneInfo is opened with mode 0, which is Context.MODE_PRIVATE.
		SharedPreferences phoneInfo = RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", 0);
		// commit writes synchronously, so the next login already sees the flag gone.
		phoneInfo.edit().remove("RISKFLAG").commit();
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
		login("100001", "111111");
		await(() -> ATradeApp.getSessionIndex() != null);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndNewCode() throws Exception {
		ActiyTransLogin login = login("100001", "999999");
		await(() -> ShadowToast.getLatestToast() != null);
		// Only a failed login ran in this test, so no session index may be present.
		assertNull(ATradeApp.getSessionIndex());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		// The password field is emptied after the failure.
		assertEquals("", login.passwordInput.getText().toString());
	}
}
