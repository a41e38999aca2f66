/*
 * Covers the goods quote page: the start from the welcome page, the forced trade login, and the
 * risk note and saved account after login. It also covers the server-sorted rows and a header tap
 * that sorts them by price. Another test has the stub TradeServer publish a newer version and
 * restores the old one in finally. A third checks that a wrong password leaves no session.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.ActiyWelcome;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransLogin;
import com.quarilia.mit_atrade.view.Entity.EntyListPage;
import com.quarilia.mit_atrade.view.widget.ScrollState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TradeServer;

/** The single-pattern-2 start reaches the goods quotes, which ask for the trade login first. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyQuotationTest extends GoodsScreens {

	@Test
	public void startOpensGoodsQuotesThenLoginThenServerQuotes() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("AGREEFLAG", true).commit();
		// With no account set, the quote page must send the user to the trade login.
		ATradeApp.setAccountId(null);
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();
		await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(IGoodsActiyQuotation.class.getName(), next.getComponent().getClassName());

		IGoodsActiyQuotation quotes = Robolectric.buildActivity(IGoodsActiyQuotation.class, next).setup().get();
		// The login page is started during setup itself, so no wait is needed before reading it.
		Intent login = shadowOf(quotes).getNextStartedActivity();
		assertEquals(IGoodsActiyTransLogin.class.getName(), login.getComponent().getClassName());

		// loggedIn logs in through its own login page, separate from the one the quote page
		// started.
		loggedIn();
		assertEquals(ACCOUNT, ATradeApp.getAccountId());
		// the registration asked for the risk note once (RISKFLAG B): agreeing remembers it and the saved account
		Dialog risk = ShadowDialog.getLatestDialog();
		risk.findViewById(R.id.positiveButton).performClick();
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE)
				.getBoolean("FIRSTRISKFLAG", false));
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("UserList", "").contains(ACCOUNT));
		// A new quote page opened with a session in place loads the server rows.
		IGoodsActiyQuotation again = open(IGoodsActiyQuotation.class);
		await(() -> again.quotationList != null);
		EntyListPage shown = again.quotationList;
		// The stub server has three wares, and column 15 holds each row's name. The first row's
		// name moves to the last place after the price sort, so server order is not price order.
		assertEquals(3, shown.getCount());
		assertEquals("黄金珠宝", shown.items[0].columns[15]);

		// a tap on the price column header sorts the rows by the latest price, ascending
		again.onStateChanged(new ScrollState(1, true));
		assertEquals("红木家具", again.quotationList.items[0].columns[15]);
		assertEquals("黄金珠宝", again.quotationList.items[2].columns[15]);
	}

	@Test
	public void newerVersionIsOfferedAndTheUpgradeStarts() throws Exception {
		// The server announces 1.0.1 as its latest version, which the quote page offers as an
		// upgrade.
		TradeServer.publishVersion("1.0.1", false);
		try {
			loggedIn();
			IGoodsActiyQuotation quotes = open(IGoodsActiyQuotation.class);
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals("1.0.1", ((TextView) offer.findViewById(R.id.txtNewVersionVal)).getText().toString());
			offer.findViewById(R.id.positiveButton).performClick();
			// Accepting the offer finishes the quote page.
			assertTrue(quotes.isFinishing());
		} finally {
			// Restores 1.0.0 even when an assertion fails, so later tests see no upgrade offer.
			TradeServer.publishVersion("1.0.0", false);
		}
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		// login returns as soon as the submit is tapped, so the result is awaited through the
		// toast.
		IGoodsActiyTransLogin login = login(ACCOUNT, "999999");
		await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
		// A refused login keeps the session index null and empties the password field.
		assertEquals(null, ATradeApp.getSessionIndex());
		assertEquals("", ((android.widget.EditText) login.findViewById(R.id.edtTextTransLoginPswd)).getText().toString());
	}
}
