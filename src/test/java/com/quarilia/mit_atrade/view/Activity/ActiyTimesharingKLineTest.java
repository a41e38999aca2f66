/*
 * Opens the block-trading chart screen the way a quotation row tap does, with app statics set as
 * after a JQ login and an intent row whose prices are all "1". open() starts the push thread and
 * waits until the chart and depth lists hold server data. The tests then check the minute line,
 * the depth lists, the tick list and push updates. They also cover the K-line tab with paging by
 * drag and the arrows that step through IDS and add or remove the optional mark. close() tears the
 * activity down and waits for the push thread to end, so each test starts from a new thread and
 * fresh statics.
 */
package com.quarilia.mit_atrade.view.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.BLL.AChartEngine.MyGraphicalView;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.CombinedRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.chart.TimeShareRenderer;
import com.quarilia.mit_atrade.BLL.AChartEngine.model.ChartSeries;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.net.SocketPushThread;
import com.quarilia.mit_atrade.view.Entity.EntyListItem;
import com.quarilia.mit_atrade.view.Entity.TextTriple;

import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The block-trading chart screen as a quotation row tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActiyTimesharingKLineTest extends Screens {
	/**
	 * The three wares in menu order, which the arrows step through; menuLabels in open() lines up
	 * with them by index.
	 */
	private static final String[] IDS = { "AG100", "CU200", "TEA300" };
	private ActivityController<ActiyTimesharingKLine> controller;
	private final int patternType = ATradeApp.patternType;

	@Before
	public void resetPaging() {
		// The paging fields are static and survive between tests, so they are reset before each
		// one.
		ActiyTimesharingKLine.klinePage = 1;
		ActiyTimesharingKLine.klineInitialLoad = true;
	}

	@After
	public void close() throws InterruptedException {
		// The lifecycle is run down to destroy before the statics it reads are reset.
		controller.pause().stop().destroy();
		ATradeApp.patternType = patternType;
		// the push thread stops at its next frame; wait for it, so the next test starts a fresh one
		SocketPushThread push = ATradeApp.pushThread;
		SocketPushThread.toFalse();
		if (push != null) {
			// The join waits at most five seconds for the thread to stop.
			push.join(5000);
		}
		// Clearing the field makes the next open() start a new thread.
		ATradeApp.pushThread = null;
		loggedOut();
	}

	/** What ActiyQuotation.onPositionChanged hands over after the JQ login, with a list row whose prices are all 1. */
	private ActiyTimesharingKLine open(int index) throws Exception {
		// The statics are set the same way for each test, and the selected index decides the ware
		// the arrows start from.
		ATradeApp.patternType = 1;
		loggedInJq();
		SocketPushThread.openPush();
		ATradeApp.pageSize = 0;
		ATradeApp.versionCode = 0;
		ATradeApp.selectedIndex = index;
		ATradeApp.menuItems = IDS;
		ATradeApp.menuLabels = new String[] { "白银100", "电解铜", "普洱茶" };
		Map<String, String> row = new HashMap<>();
		// Every list price is "1", so any other value on screen must have come from the server.
		for (String key : new String[] { "NEWPRICE", "RAISELOSE", "ZDF", "CONTNUM", "OPENPRICE", "HODENUM", "SETPRICE" }) {
			row.put(key, "1");
		}
		for (int i = 1; i <= 5; i++) {
			row.put("BUYPRICE" + i, "1");
			row.put("BUYQTY" + i, "1");
			row.put("SALPRICE" + i, "1");
			row.put("SALQTY" + i, "1");
		}
		row.put("WAREID", IDS[index]);
		Intent intent = new Intent().putExtra("ListArray", new EntyListItem(row));
		controller = Robolectric.buildActivity(ActiyTimesharingKLine.class, intent).setup();
		// The screen is given window focus, as a shown activity would have.
		controller.windowFocusChanged(true);
		ActiyTimesharingKLine k = controller.get();
		// The test waits until the chart exists and the first depth row no longer shows a "--"
		// placeholder.
		await(() -> k.chartHight.chart != null && k.data2.size() > 0
				&& !((TextTriple) k.data2.get(0)).getFirst().startsWith("--"));
		return k;
	}

	/**
	 * Throws NumberFormatException on "--" or empty text, so callers wait for loaded values first.
	 */
	private static double price(View text) {
		return Double.parseDouble(((TextView) text).getText().toString());
	}

	@Test
	public void timesharingDrawsTheMinuteLineOfTheSessionsWithHeaderDepthTicksAndPush() throws Exception {
		ActiyTimesharingKLine k = open(0);

		TimeShareRenderer line = (TimeShareRenderer) k.chartHight.chart;
		// Series 1 is the price line, with one point per minute record; its last y must equal the
		// last record's NEWPRICE.
		ChartSeries prices = line.getDataSet().getSeriesAt(1);
		assertEquals(k.timesharingData.size(), prices.getItemCount());
		Map last = (Map) k.timesharingData.get(k.timesharingData.size() - 1);
		assertEquals(Double.parseDouble((String) last.get("NEWPRICE")), prices.getY(prices.getItemCount() - 1), 1e-9);
		// The x axis ends at the label "23:59".
		assertEquals("23:59", k.chartHight.chartModel.getXTextLabel(k.chartHight.chartModel.getXAxisMax()));
		// The lower chart is in mode "1" for the minute line and "3" for the K-line tab.
		assertEquals("1", k.chartLow.chart.getMode());
		assertEquals(k.timesharingData.size(), k.chartLow.chart.getDataSet().getSeriesAt(0).getItemCount());
		// Drawing into an offscreen 480×320 bitmap must not throw.
		k.chartHight.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));

		// header (MT2006), depth (MT2005) and ticks (MT2002) replace the list row's 1s
		assertTrue(Math.abs(price(k.newpriceTxtView) - 4200) <= 420);
		// Index 4 of data1 is the fifth sell row and index 0 of data3 the first buy row, so sell1
		// must lie above buy1, and buy1 above the list's 1.
		double sell1 = Double.parseDouble((String) ((Map) k.data1.get(4)).get("price"));
		double buy1 = Double.parseDouble((String) ((Map) k.data3.get(0)).get("price"));
		assertTrue(sell1 > buy1 && buy1 > 1);
		// both five-level lists show, the buy one under the sell one
		assertTrue(reachable(k.findViewById(R.id.listViewSFiveSpeed)));
		assertTrue(reachable(k.findViewById(R.id.listViewBFiveSpeed)));
		// The tick list shows twelve rows.
		assertEquals(12, k.lvhwb2.getAdapter().getCount());
		ticksInOrderAsPushesArrive(k.lvhwb2);

		// Writing "--" and waiting for it to be replaced shows that push updates reach the header.
		k.newpriceTxtView.setText("--");
		await(() -> !"--".equals(k.newpriceTxtView.getText().toString()));
		assertTrue(Math.abs(price(k.newpriceTxtView) - 4200) <= 420);
	}

	@Test
	public void kLineTabShowsAPageOfBarsAndDraggingPastTheOldestBarLoadsTheNextPage() throws Exception {
		ActiyTimesharingKLine k = open(0);
		k.onClick(k.findViewById(R.id.tabBtn02));
		// The test waits for the combined renderer with 100 bars.
		await(() -> k.chartHight.chart instanceof CombinedRenderer && k.chartHight.dataList.size() == 100);
		assertEquals("E", ActiyTimesharingKLine.klineType);
		// The first series holds 200 items, twice the 100 bars.
		assertEquals(200, k.chartHight.chart.getDataSet().getSeriesAt(0).getItemCount());
		assertEquals("3", k.chartLow.chart.getMode());
		// The visible window runs from bar 41 to bar 100, the newest 60 bars (100 − 41 + 1).
		assertEquals(41, k.chartHight.chartModel.getXAxisMin(), 0);
		assertEquals(100, k.chartHight.chartModel.getXAxisMax(), 0);

		MyGraphicalView chart = k.chartHight;
		// the first frame stands the candle bodies and the volume bars at their values
		assertTrue(rectTops(chart) > 10 && rectTops(k.chartLow) > 10);
		// The looper clock moves two seconds ahead before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A 410-pixel drag to the right brings the older bars into view, and the window is
		// expected to reach bar 1.
		drag(k, 60, 470);
		assertEquals(1, chart.chartModel.getXAxisMin(), 0);
		// Reaching the oldest bar should request page 2, after which 160 bars are held, 60 more
		// than the first 100.
		await(() -> ActiyTimesharingKLine.klinePage == 2 && k.mKLineData.size() == 160);
		Map oldest = (Map) k.chartHight.dataList.get(0);
		// The oldest bar after paging has SIZE "300".
		assertEquals("300", oldest.get("SIZE"));
	}

	/** How many heights the rectangles of one draw of the chart start at. */
	public static int rectTops(View chart) {
		// The set keeps each distinct top, so repeated heights count once.
		Set<Float> tops = new HashSet<>();
		// Only the drawRect(float, float, float, float, Paint) overload is recorded; all other
		// drawing goes to the bitmap.
		chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRect(float left, float top, float right, float bottom, Paint paint) {
				tops.add(top);
			}
		});
		return tops.size();
	}

	/** Waits for a pushed tick to join the tick list at the bottom; the times shown read oldest first in one format. */
	public static void ticksInOrderAsPushesArrive(ListView list) throws InterruptedException {
		// Row 11 is the last of the twelve tick rows, where the newest tick appears.
		String newest = shownTime(list, 11);
		// The test waits until a push replaces the bottom row.
		await(() -> !newest.equals(shownTime(list, 11)));
		for (int i = 1; i < 12; i++) {
			String time = shownTime(list, i);
			// With zero-padded HH:MM:SS text, string order matches time order, so each row must
			// not be earlier than the row above it.
			assertTrue(time, time.matches("\\d\\d:\\d\\d:\\d\\d") && time.compareTo(shownTime(list, i - 1)) >= 0);
		}
	}

	private static String shownTime(ListView list, int row) {
		// getView with a null convert view builds a new row each call, so reading it does not
		// disturb the list.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.txtvKDetailTime)).getText().toString();
	}

	private static void drag(ActiyTimesharingKLine k, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// The events go straight to the activity's onTouch at y 100, 50 ms apart, and bypass
		// dispatch through the view.
		k.onTouch(k.chartHight, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
		k.onTouch(k.chartHight, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 100, 0));
		k.onTouch(k.chartHight, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void arrowsStepThroughTheListAndTheAddTextAddsToTheOptionalList() throws Exception {
		ActiyTimesharingKLine k = open(0);
		// CU200 is removed first so its add-to-optional text is shown.
		k.optionalStore.removeOptional("CU200");

		// The right arrow moves from AG100 to CU200, and the wait for isEnabled suggests the arrow
		// is disabled while the data loads.
		k.onClick(k.rightArr);
		await(() -> k.rightArr.isEnabled() && k.timesharingData.size() > 0
				&& Math.abs(price(k.newpriceTxtView) - 52000) <= 5200);
		assertEquals("CU200", ATradeApp.currentWareId);
		assertEquals("电解铜", ((TextView) k.findViewById(R.id.txtName)).getText().toString());
		ChartSeries copper = k.chartHight.chart.getDataSet().getSeriesAt(1);
		assertTrue(Math.abs(copper.getY(copper.getItemCount() - 1) - 52000) <= 5200);

		assertEquals(View.VISIBLE, k.addOptionTxts.getVisibility());
		// Adding shows the delete text in its place, and deleting reverses it.
		k.addOptionTxts.performClick();
		assertTrue(k.optionalStore.isOptional("CU200"));
		assertEquals(View.VISIBLE, k.delOptionTxts.getVisibility());
		k.delOptionTxts.performClick();
		assertFalse(k.optionalStore.isOptional("CU200"));

		// One step left returns to AG100, near 4200.
		k.onClick(k.leftArr);
		await(() -> k.leftArr.isEnabled() && Math.abs(price(k.newpriceTxtView) - 4200) <= 420);
		// A second step left from index 0 wraps to the last ware, TEA300.
		k.onClick(k.leftArr);
		assertEquals("TEA300", ATradeApp.currentWareId);
		// Tea is expected near 860, within 86.
		await(() -> k.leftArr.isEnabled() && Math.abs(price(k.newpriceTxtView) - 860) <= 86);
	}
}
