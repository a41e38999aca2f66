/*
 * Robolectric tests for the OTC chart screen, run against a TradeServer stub that this class
 * starts on the HTTP and push ports. open() sets the app statics the quotation row tap would set,
 * starts the quote push and builds the activity from a list row whose prices are all 1. It then
 * waits until the chart, the deal list and the pushed prices hold real data. close() undoes the
 * statics after each test and waits for the push thread to end, so the next test starts its own
 * push thread. The prices checked come from the stub's quotes, not from the row's 1s.
 */
package com.quarilia.mit_atrade.view.Activity.Otc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.CombinedRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.TimeShareRenderer;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.view.Activity.ActiyTimesharingKLineTest;
import com.quarilia.mit_atrade.view.Entity.TextTriple;
import com.quarilia.mit_atrade.view.Entity.Otc.EntyOTCListItem;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.TradeServer;

/** The OTC chart screen as an OTC quotation row tap opens it, after the OTC login. */
@RunWith(RobolectricTestRunner.class)
public class OTCActiyTimesharingKLineTest {
	/**
	 * The stub's ports come from the test.httpPort and test.pushPort system properties, with 18080
	 * and 23333 when they are not set.
	 */
	private static final int HTTP_PORT = Integer.getInteger("test.httpPort", 18080);
	private static final int PUSH_PORT = Integer.getInteger("test.pushPort", 23333);
	private ActivityController<OTCActiyTimesharingKLine> controller;
	/**
	 * Records the mode before a test, so close() can restore it after open() switches it to 3.
	 */
	private final int patternType = ATradeApp.patternType;

	@BeforeClass
	public static void startServer() throws Exception {
		TradeServer.start(HTTP_PORT, PUSH_PORT);
	}

	@AfterClass
	public static void stopServer() {
		TradeServer.stop();
	}

	@After
	public void close() throws InterruptedException {
		// Pausing, stopping and destroying the activity runs its teardown before the statics it
		// relies on are reset.
		controller.pause().stop().destroy();
		ATradeApp.patternType = patternType;
		// the push thread stops at its next frame; wait for it, so the next test starts a fresh one
		SocketPushThread push = ATradeApp.pushThread;
		// toFalse only asks the push thread to stop; the join waits up to 5 seconds for it to end.
		SocketPushThread.toFalse();
		if (push != null) {
			push.join(5000);
		}
		ATradeApp.pushThread = null;
		// pageNumber is static and a drag raises it, so it is reset to 1 for the next test.
		OTCActiyTimesharingKLine.pageNumber = 1;
		ATradeApp.otcAccountId = null;
	}

	/**
	 * Polls for up to 15 seconds. Each round sleeps 50 ms of real time for the network threads and
	 * advances the main looper by 50 ms, so posted UI work runs as well.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/**
	 * Parses the field's text as a double; a placeholder such as "--" throws here, which is why
	 * open() and the push check wait for a real value first.
	 */
	private static double price(android.widget.TextView text) {
		return Double.parseDouble(text.getText().toString());
	}

	/** What OtcActiyQuotation.onIndexChanged hands over, with a list row whose prices are all 1. */
	private OTCActiyTimesharingKLine open() throws Exception {
		ATradeApp.serverUrl = "http://127.0.0.1:" + HTTP_PORT;
		ATradeApp.tsServerUrl = "127.0.0.1:" + PUSH_PORT;
		// patternType 3 is the OTC mode, the value OtcScreens.start also sets.
		ATradeApp.patternType = 3;
		SocketPushThread.openPush();
		ATradeApp.otcAccountId = "8001";
		ATradeApp.loginTime = null;
		ATradeApp.pageSize = 0;
		ATradeApp.screenMode = 0;
		ATradeApp.tabIndex = 0;
		ATradeApp.tabTitles = new String[] { "XAG", "XAU", "XCU" };
		ATradeApp.tabIcons = new String[] { "现货白银", "现货黄金", "现货铜" };
		Map<String, String> row = new HashMap<>();
		for (String key : new String[] { "SALPRICE1", "BUYPRICE1", "ZDF", "CONTNUM", "OPENPRICE", "HODENUM", "SETPRICE",
				"RAISELOSE", "NEWPRICE" }) {
			row.put(key, "1");
		}
		row.put("WAREID", "XAG");
		Intent intent = new Intent().putExtra("ListArray", new EntyOTCListItem(row, 20));
		controller = Robolectric.buildActivity(OTCActiyTimesharingKLine.class, intent).setup();
		controller.windowFocusChanged(true);
		OTCActiyTimesharingKLine k = controller.get();
		// A deal-list entry starting with "--" is a placeholder, so the wait lasts until real
		// ticks have arrived.
		await(() -> k.klineChart.renderer != null && k.dealList.size() > 0
				&& !((TextTriple) k.dealList.get(0)).getFirst().startsWith("--"));
		return k;
	}

	@Test
	public void timeLineHeaderTicksAndPushOfTheChosenWare() throws Exception {
		OTCActiyTimesharingKLine k = open();
		TimeShareRenderer line = (TimeShareRenderer) k.klineChart.renderer;
		// The time-line series must hold one point per loaded entry of timeLineData.
		assertEquals(k.timeLineData.size(), line.getDataSet().getSeriesAt(0).getItemCount());
		k.klineChart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));
		// Accepts any price within 10% of 4210, since 421 is 10% of it, because pushes keep moving
		// the price.
		assertTrue(Math.abs(price(k.newPriceText) - 4210) <= 421);
		ActiyTimesharingKLineTest.ticksInOrderAsPushesArrive(k.dealListView);

		// Overwriting the price with "--" and waiting for it to change proves that pushes still
		// update the field.
		k.newPriceText.setText("--");
		await(() -> !"--".equals(k.newPriceText.getText().toString()));
		assertTrue(Math.abs(price(k.newPriceText) - 4210) <= 421);
	}

	@Test
	public void kLinePagesOlderBarsOnDragAndArrowsWithFavoritesFollowTheWare() throws Exception {
		OTCActiyTimesharingKLine k = open();
		// tabBtn02 switches the chart to K-line bars; the first load holds 100 bars.
		k.onClick(k.findViewById(R.id.tabBtn02));
		await(() -> k.klineChart.renderer instanceof CombinedRenderer && k.klineChart.dataList.size() == 100);
		// the first frame stands the candle bodies and the volume bars at their values
		assertTrue(ActiyTimesharingKLineTest.rectTops(k.klineChart) > 10 && ActiyTimesharingKLineTest.rectTops(k.volumeChart) > 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		long t = SystemClock.uptimeMillis();
		// Drags rightwards from x 60 to x 470 in three events, which pages in older bars:
		// pageNumber becomes 2 and the bar list grows from 100 to 160.
		k.onTouch(k.klineChart, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 100, 0));
		k.onTouch(k.klineChart, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 470, 100, 0));
		k.onTouch(k.klineChart, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 470, 100, 0));
		await(() -> OTCActiyTimesharingKLine.pageNumber == 2 && k.kLineData.size() == 160);

		// Removes XAU from favourites first, so the add option must show once the arrow moves to
		// XAU.
		k.favoriteManager.removeFavorite("XAU");
		// The right arrow steps from XAG to the next ware, XAU, after the page's XAU quotes load.
		// The wait accepts a price within about 10% of 275.5 once the arrow is enabled again.
		k.onClick(k.rightArrow);
		await(() -> k.rightArrow.isEnabled() && Math.abs(price(k.newPriceText) - 275.5) <= 27.6);
		assertEquals("XAU", ATradeApp.marketCodeList);
		assertEquals(View.VISIBLE, k.addOptionText.getVisibility());
		k.addOptionText.performClick();
		assertTrue(k.favoriteManager.isFavorite("XAU"));
		k.delOptionText.performClick();
		assertFalse(k.favoriteManager.isFavorite("XAU"));
	}
}
