package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertEquals;

import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransLoginTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.TradeServer;

/** Job 1: the OTC quote board (MT2001) after the trade login, kept live by the quote push. */
@RunWith(RobolectricTestRunner.class)
public class OtcActiyQuotationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TradeServer.start(OtcScreens.HTTP_PORT, OtcScreens.PUSH_PORT);
	}

	@AfterClass
	public static void stopServer() {
		TradeServer.stop();
	}

	@Test
	public void showsServerWaresAndTakesPushedQuotes() throws Exception {
		OtcActiyQuotation quotation = OtcActiyTransLoginTest.login();

		OtcScreens.await(() -> quotation.itemList != null);
		assertEquals(3, quotation.itemList.items.length);
		assertEquals("XAG", quotation.itemList.items[0].values[14]);
		assertEquals("现货白银", quotation.itemList.items[0].values[0]);
		assertEquals("XAU", quotation.titles[1]);
		assertEquals("现货黄金", quotation.icons[1]);

		String[] before = new String[3];
		for (int i = 0; i < 3; i++) {
			before[i] = quotation.itemList.items[i].values[2] + "/" + quotation.itemList.items[i].values[7];
		}
		OtcScreens.await(() -> {
			for (int i = 0; i < 3; i++) {
				String now = quotation.itemList.items[i].values[2] + "/" + quotation.itemList.items[i].values[7];
				if (!now.equals(before[i])) {
					return true;
				}
			}
			return false;
		});
	}
}
