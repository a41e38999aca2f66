package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.view.Activity.ActiyWelcome;
import com.quarilia.mit_atrade.view.Activity.InvestementGoods.Trans.IGoodsActiyTransLogin;
import com.quarilia.mit_atrade.view.widget.WigPriceListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TradeServer;

/** Jobs 1 and 5: the single-pattern-2 start reaches the goods quotes, which ask for the trade login first. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyQuotationTest {

	@BeforeClass
	public static void startServer() throws Exception {
		GoodsScreens.startServer();
	}

	@AfterClass
	public static void stopServer() {
		TradeServer.stop();
	}

	@Test
	public void startOpensGoodsQuotesThenLoginThenServerQuotes() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("PhoneInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("AGREEFLAG", true).commit();
		ActiyWelcome welcome = Robolectric.buildActivity(ActiyWelcome.class).setup().get();
		GoodsScreens.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(IGoodsActiyQuotation.class.getName(), next.getComponent().getClassName());

		IGoodsActiyQuotation quotes = Robolectric.buildActivity(IGoodsActiyQuotation.class, next).setup().get();
		Intent login = shadowOf(quotes).getNextStartedActivity();
		assertEquals(IGoodsActiyTransLogin.class.getName(), login.getComponent().getClassName());

		GoodsScreens.loggedIn();
		assertEquals(GoodsScreens.ACCOUNT, ATradeApp.getAccountId());
		IGoodsActiyQuotation again = GoodsScreens.open(IGoodsActiyQuotation.class);
		WigPriceListView list = (WigPriceListView) again.findViewById(R.id.pricelistview);
		GoodsScreens.await(() -> again.goodsById.containsKey("600001"));
		System.out.println("QUOTES " + again.goodsById);
		GoodsScreens.await(() -> GoodsScreens.shows(again, "黄金珠宝"));
		assertTrue(GoodsScreens.shows(again, "和田玉"));
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		IGoodsActiyTransLogin login = GoodsScreens.login(GoodsScreens.ACCOUNT, "999999");
		GoodsScreens.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
		assertEquals(null, ATradeApp.getOperatorCode());
		assertEquals("", ((android.widget.EditText) login.findViewById(R.id.edtTextTransLoginPswd)).getText().toString());
	}
}
