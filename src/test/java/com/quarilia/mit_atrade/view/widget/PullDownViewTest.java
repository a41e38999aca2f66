package com.quarilia.mit_atrade.view.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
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

	@Test
	public void asksForNextPageUntilAnEmptyPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullDownView view = new PullDownView(activity);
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

		view.footerView.performClick();
		view.footerView.performClick();
		assertEquals(1, pagesAsked);

		rows.add("second page");
		adapter.notifyDataSetChanged();
		view.notifyDidLoadMore(false);
		view.canOverScrollTop();
		assertEquals(2, pagesAsked);

		view.notifyDidLoadMore(true);
		assertEquals(0, view.getListView().getFooterViewsCount());
		view.canOverScrollTop();
		assertEquals(2, pagesAsked);
	}
}
