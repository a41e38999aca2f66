package com.quarilia.mit_atrade.view.Activity.blockTrading.Trans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.quarilia.mit_atrade.ATradeApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TradeServer;

/** Job 5: trade login with check code (the unknown device is re-registered on 102 first). */
@RunWith(RobolectricTestRunner.class)
public class ActiyTransLoginTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TradeServer.start(JqScreens.HTTP_PORT, JqScreens.PUSH_PORT);
	}

	@AfterClass
	public static void stopServer() {
		TradeServer.stop();
	}

	@Test
	public void loginKeepsAccountAndSessionIndex() throws Exception {
		JqScreens.login("100001", "111111");
		JqScreens.await(() -> ATradeApp.getOperatorCode() != null);
		assertEquals("100001", ATradeApp.getAccountId());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndNewCode() throws Exception {
		ActiyTransLogin login = JqScreens.login("100001", "999999");
		JqScreens.await(() -> ShadowToast.getLatestToast() != null);
		assertNull(ATradeApp.getOperatorCode());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals("", login.passwordInput.getText().toString());
	}
}
