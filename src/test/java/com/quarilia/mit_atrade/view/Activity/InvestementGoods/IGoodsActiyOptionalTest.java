/*
 * Checks the optional (watch) list of goods codes end to end against the server stub. Each test
 * logs in with loggedIn, seeds or changes the codes kept by OptionalStore, and opens pages through
 * open, so the @After of GoodsScreens closes them. The results are read from the activities' own
 * fields, such as quoteData and quoteCache, and from the store.
 */
package com.quarilia.mit_atrade.view.Activity.InvestementGoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.view.Activity.ActiyTimesharingKLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The optional list shows the server's quotes of the saved codes; the edit page flags delisted codes and saves a new order. */
@RunWith(RobolectricTestRunner.class)
public class IGoodsActiyOptionalTest extends GoodsScreens {

	@Test
	public void optionalListShowsQuotesOfTheSavedCodes() throws Exception {
		loggedIn();
		// Two saved codes must come back as exactly two quote rows, with their quotes cached by
		// code.
		new OptionalStore(RuntimeEnvironment.getApplication()).save(new String[] { "600003", "600001" });
		IGoodsActiyOptional optional = open(IGoodsActiyOptional.class);
		await(() -> optional.quoteData != null);
		assertEquals(2, optional.quoteData.getCount());
		assertTrue(optional.quoteCache.containsKey("600003"));
	}

	@Test
	public void aQuoteRowOpensItsChartWhoseAddTextFillsTheOptionalList() throws Exception {
		loggedIn();
		IGoodsActiyQuotation quotes = open(IGoodsActiyQuotation.class);
		await(() -> quotes.quotationList != null);
		long now = SystemClock.uptimeMillis();
		int y = 10; // in the first row, below the 5 px header row here
		// DOWN and UP at the same point 50 ms apart read as a tap on the first row, not a swipe.
		quotes.priceListView.onTouch(quotes.priceListView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		quotes.priceListView.onTouch(quotes.priceListView, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
		// Runs the main-looper tasks posted within a second, so the row tap's start of the chart
		// page is recorded.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// The chart is built from the intent the quote page started, so it gets the ware that row
		// carries.
		ActivityController<ActiyTimesharingKLine> chart = Robolectric.buildActivity(ActiyTimesharingKLine.class,
				shadowOf(quotes).getNextStartedActivity()).setup();
		try {
			chart.get().findViewById(R.id.addoption_txt).performClick();
		} finally {
			// The chart is not in the list of opened pages, so it is destroyed here rather than by
			// leavePages.
			chart.pause().stop().destroy();
		}
		IGoodsActiyOptional optional = open(IGoodsActiyOptional.class);
		await(() -> optional.quoteData != null);
		// The optional list's first code equals the first quote row's code, so the add on the
		// chart put that ware on the list.
		assertEquals(quotes.quotationList.items[0].columns[0], optional.quoteData.items[0].columns[0]);
	}

	@Test
	public void editFlagsDelistedCodeAndSavesTheNewOrder() throws Exception {
		loggedIn();
		OptionalStore store = new OptionalStore(RuntimeEnvironment.getApplication());
		// 999999 stands among real codes so the edit page has one code to flag in its dialog.
		store.save(new String[] { "600001", "600002", "999999" });
		IGoodsActiyEditOptional edit = open(IGoodsActiyEditOptional.class);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "999999"));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		// Runs the dismissal and layout so the list has child rows to measure.
		shadowOf(Looper.getMainLooper()).idle();

		// drag the first row by its handle below the second one, then leave and confirm the save
		View first = edit.listView.getChildAt(0);
		View handle = first.findViewById(R.id.drag_handle);
		// The touches go at the handle's centre, as the drag is made by the row's handle.
		int x = handle.getLeft() + handle.getWidth() / 2;
		View second = edit.listView.getChildAt(1);
		touch(edit, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2);
		// The drop point lies 1 px below the second row's midpoint, so the first row passes it.
		// The rows swap, leaving 600002 first and 600001 second.
		touch(edit, MotionEvent.ACTION_MOVE, x, second.getTop() + second.getHeight() / 2 + 1);
		touch(edit, MotionEvent.ACTION_UP, x, second.getTop() + second.getHeight() / 2 + 1);
		// Back on the edited list asks to save. The next positive click confirms, and the store
		// then holds the new order.
		edit.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

		String[] saved = store.getAll();
		assertEquals("600002", saved[0]);
		assertEquals("600001", saved[1]);
	}

	/**
	 * Sends one motion event to the list and recycles it. It idles the main looper so the list's
	 * posted work runs before the next event.
	 */
	private static void touch(IGoodsActiyEditOptional edit, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		edit.listView.dispatchTouchEvent(e);
		e.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
