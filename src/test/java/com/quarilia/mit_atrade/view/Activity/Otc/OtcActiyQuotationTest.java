/*
 * Robolectric tests for the OTC quote board reached through OtcActiyTransLoginTest.login. They
 * check the wares and tab titles the server sends, that pushed quotes change the rows, the update
 * offer with a newer published version, and the menu switch to block trading and back, which flips
 * ATradeApp.patternType between 1 and 3.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.Otc.Trans.OtcActiyTransLoginTest;
import com.quarilia.mit_atrade.view.Activity.blockTrading.ActiyQuotation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.TradeServer;

/** The OTC quote board (MT2001) after the trade login, kept live by the quote push. */
@RunWith(RobolectricTestRunner.class)
public class OtcActiyQuotationTest extends OtcScreens {

	@Test
	public void showsServerWaresAndTakesPushedQuotes() throws Exception {
		OtcActiyQuotation quotation = OtcActiyTransLoginTest.login();

		OtcScreens.await(() -> quotation.itemList != null);
		// The stub serves three wares; in each row values[14] holds the code and values[0] the
		// name.
		assertEquals(3, quotation.itemList.items.length);
		assertEquals("XAG", quotation.itemList.items[0].values[14]);
		assertEquals("现货白银", quotation.itemList.items[0].values[0]);
		assertEquals("XAU", quotation.titles[1]);
		assertEquals("现货黄金", quotation.icons[1]);

		// Records columns 2 and 7 of each row joined as "a/b", so any change in either column ends
		// the wait below.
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

	/** A newer version published on the server is offered; 升级 starts the download and leaves the page. */
	@Test
	public void newVersionIsOfferedAndDownloaded() throws Exception {
		// A version higher than the app's makes the board offer an update at login.
		TradeServer.publishVersion("9.9.9", false);
		try {
			OtcActiyQuotation quotation = OtcActiyTransLoginTest.login();
			OtcScreens.confirmDialog("9.9.9");
			assertTrue(quotation.isFinishing());
			// Accepting the update finishes the board and starts its logout task.
			assertTrue(quotation.logoutTask != null);
		} finally {
			// Restores version 1.0.0 in finally, so later tests are not offered the update even
			// when this one fails.
			TradeServer.publishVersion("1.0.0", false);
		}
	}

	/** 行情 on the OTC board offers block trading; its board offers OTC again. */
	@Test
	public void switchesToBlockTradingAndBack() throws Exception {
		OtcActiyQuotation quotation = OtcActiyTransLoginTest.login();
		OtcScreens.click(quotation, "行情");
		// The popup is a private field of the menu layout, so it is read by reflection.
		android.widget.PopupWindow menu = ReflectionHelpers.getField(quotation.menuLayout, "popupWindow");
		// The first menu entry opens the block-trading board, which sets patternType to 1; the
		// second entry on that board leads back to OTC and patternType 3.
		menu.getContentView().findViewById(R.id.llytDialog01).performClick();
		ActiyQuotation jq = OtcScreens.next(quotation, ActiyQuotation.class);
		assertEquals(1, ATradeApp.patternType);

		OtcScreens.click(jq, "行情");
		menu = ReflectionHelpers.getField(ReflectionHelpers.getField(jq, "menuLayout"), "popupWindow");
		menu.getContentView().findViewById(R.id.llytDialog02).performClick();
		OtcScreens.next(jq, OtcActiyQuotation.class);
		assertEquals(3, ATradeApp.patternType);
	}
}
