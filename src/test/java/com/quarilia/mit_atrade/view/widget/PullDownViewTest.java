/*
 * Checks PullDownView's paging and pull-to-refresh, either by calling its notify hooks directly or
 * by dispatching touch events to its list. The two int fields count the listener calls. JUnit
 * builds a new test instance for each test, so each count starts at zero.
 */
package com.quarilia.mit_atrade.view.widget;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paged lists: "more" asks the screen for the next page, once at a time, until a page is empty. */
@RunWith(RobolectricTestRunner.class)
public class PullDownViewTest {

	private int pagesAsked;
	private int refreshes;

	@Test
	public void asksForNextPageUntilAnEmptyPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownView view = new PullDownView(activity, null);
		List<String> rows = new ArrayList<>();
		rows.add("first page");
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows);
		view.getListView().setAdapter(adapter);
		view.setOnPullDownListener(new PullDownActionListener() {
			@Override
			public void onPullDownRefresh() {
			}

			@Override
			public void onLoadMore() {
				pagesAsked++;
			}
		});
		view.setAutoLoadMore(true);
		view.notifyDataLoaded(false);

		// Two footer clicks before the page is reported loaded must ask for it only once.
		view.footerView.performClick();
		view.footerView.performClick();
		assertEquals(1, pagesAsked);

		rows.add("second page");
		adapter.notifyDataSetChanged();
		// Reporting the page with false keeps paging on, so with auto-load set the next
		// canOverScrollTop asks for another page.
		view.notifyDidLoadMore(false);
		view.canOverScrollTop();
		assertEquals(2, pagesAsked);

		// With true, paging ends: the footer is removed and canOverScrollTop asks for nothing
		// more.
		view.notifyDidLoadMore(true);
		assertEquals(0, view.getListView().getFooterViewsCount());
		view.canOverScrollTop();
		assertEquals(2, pagesAsked);
	}

	@Test
	public void pullingTheHeaderDownFarEnoughRefreshes() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownView view = new PullDownView(activity, null);
		List<String> rows = new ArrayList<>();
		rows.add("row");
		view.getListView().setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
		view.setOnPullDownListener(new PullDownActionListener() {
			@Override
			public void onPullDownRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
			}
		});
		// Attaching the view and idling the main looper runs its layout before the touch events
		// arrive.
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();

		pullDown(view);
		// Waits up to 100 rounds of 20 ms, about 2 seconds, for the refresh, idling the main
		// looper each round so queued work runs.
		for (int i = 0; i < 100 && refreshes == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, refreshes);
		assertEquals(view.refreshHeaderHeight, view.headerHeight);
	}

	/** Drags the list down from its top three refresh heights and lets go, as a user pulls to refresh. */
	public static void pullDown(PullDownView view) {
		touch(view, MotionEvent.ACTION_DOWN, 10);
		// Moves 3 refresh heights down from y 10; with a height of 60, the move and the release
		// land at y 190.
		touch(view, MotionEvent.ACTION_MOVE, 10 + 3 * view.refreshHeaderHeight);
		touch(view, MotionEvent.ACTION_UP, 10 + 3 * view.refreshHeaderHeight);
	}

	private static void touch(PullDownView view, int action, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; x stays at 10 and meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
		view.getListView().dispatchTouchEvent(event);
		event.recycle();
	}
}
