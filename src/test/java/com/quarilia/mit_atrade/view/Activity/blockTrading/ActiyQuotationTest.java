/*
 * Covers the quote screens against the stub TradeServer. The full quote list receives pushed
 * updates and re-sorts when a header state changes. The watch-list screen loads only the codes
 * saved in OptionalStore. A higher published version makes the quote screen offer an update in a
 * dialog. The published version, the push switch and ATradeApp.pushThread are static and outlive a
 * test, so reset restores them after each test.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.JqScreens;
import com.quarilia.mit_atrade.view.widget.ScrollState;

import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TradeServer;

/** The quote list with push and sort, the watch list, the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class ActiyQuotationTest extends JqScreens {

	@After
	public void reset() {
		// Publishing 1.0.0 again keeps later tests from seeing an update offer, and the push state
		// opened in quotesArriveArePushedAndSorted is reset along with the app's thread reference.
		TradeServer.publishVersion("1.0.0", false);
		SocketPushThread.toFalse();
		ATradeApp.pushThread = null;
	}

	@Test
	public void quotesArriveArePushedAndSorted() throws Exception {
		ATradeApp.patternType = 1;
		SocketPushThread.openPush();
		ActiyQuotation quotation = Robolectric.buildActivity(ActiyQuotation.class).setup().get();
		// Four ware ids are expected from the stub server. They arrive in the background, so the
		// array is awaited rather than read at once.
		await(() -> quotation.wareIds != null && quotation.wareIds.length == 4);
		assertTrue(Arrays.asList(quotation.wareIds).contains("AG100"));

		// lastPushTime is static, so its value is taken before the wait; any change afterwards
		// means at least one push reached the screen.
		long before = ActiyQuotation.lastPushTime;
		await(() -> ActiyQuotation.lastPushTime != before);

		// Tapping the 最新价 header sorts the rows by price, ascending.
		quotation.onStateChanged(new ScrollState(1, true));
		// previous starts at 0, so the first price only has to be non-negative, and each later
		// NEWPRICE must be no lower than the one before it: 10, 12, 12 passes while 12, 10 fails.
		double previous = 0;
		for (String ware : quotation.wareIds) {
			double price = Double.valueOf((String) ((Map) quotation.quoteMap.get(ware)).get("NEWPRICE"));
			assertTrue(price >= previous);
			previous = price;
		}
	}

	@Test
	public void watchListShowsOnlyTheChosenWares() throws Exception {
		ATradeApp.patternType = 1;
		// Only CU200 and TEA300 are saved, so the watch list must show exactly two rows in the
		// saved order.
		new OptionalStore(RuntimeEnvironment.getApplication()).saveOrder(new String[] {"CU200", "TEA300"});
		ActiyOptional optional = Robolectric.buildActivity(ActiyOptional.class).setup().get();
		await(() -> optional.wareIds != null && optional.wareIds.length == 2);
		assertEquals("CU200", optional.wareIds[0]);
		// Names come from the quote map keyed by ware id, not from the saved order.
		assertEquals("电解铜", ((Map) optional.quoteMap.get("CU200")).get("WARENAME"));
	}

	@Test
	public void newerVersionIsOffered() throws Exception {
		ATradeApp.patternType = 1;
		// 9.9.9 is above the 1.0.0 that reset restores, so opening the quote screen should bring
		// up the update dialog.
		TradeServer.publishVersion("9.9.9", false);
		Robolectric.buildActivity(ActiyQuotation.class).setup();
		// The dialog is awaited until it is showing; its view tree is then searched for the
		// version text and the later-upgrade button.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "9.9.9"));
		assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "稍后升级"));
	}
}
