/*
 * Checks the slide-expandable list as the OTC hold screens use it, with a "previous page" header,
 * a "next page" footer and two data rows. Tapping a data row should open its button strip, and a
 * button tap should report the row's position counted without the header. Two taps on the footer
 * should page forward only once. Both listeners write into the shared calls list, so the single
 * assertion at the end also checks the order of events.
 */
package com.quarilia.mit_atrade.BLL.SlideExpandable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import com.quarilia.mit_atrade.E158.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The OTC hold list: a row tap opens its close buttons, a button reports its row, "next page" asks once. */
@RunWith(RobolectricTestRunner.class)
public class ActionSlideExpandableListViewTest {

	/**
	 * Both listeners append here in event order; the final assertion compares the whole list.
	 */
	private final List<String> calls = new ArrayList<>();

	@Test
	public void rowButtonsAndPaging() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActionSlideExpandableListView list = new ActionSlideExpandableListView(activity, null);
		list.initHeader();
		list.initFooter();
		list.initItemExpand();
		// The adapter holds two rows, so the list has four children once the header and footer are
		// added.
		list.setAdapter(new ArrayAdapter<>(activity, R.layout.otc_own_total_expandable_list_item, R.id.txtWareName, Arrays.asList("AG", "CU")));
		// the hold screens implement the paging pair under the names onPageBackward/onPageForward
		list.setListListener(new OnSlidePagingListener() {
			@Override
			public void onPageForward() {
				// Only onPageForward is overridden, and the test expects one "next" although the
				// footer is tapped twice.
				calls.add("next");
			}
		});
		list.setItemActionListener(new OnSlideItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Both close buttons are registered below, so the view id decides the label and
				// the position is the adapter row.
				calls.add(view.getId() == R.id.btnMarketClosePosition ? "market " + position : "special " + position);
			}
		}, R.id.btnMarketClosePosition, R.id.btnSpecialClosePosition);
		list.onLoadFinished(false);
		activity.setContentView(list);
		// Idling the main looper runs layout and any posted work, so the children read below
		// exist.
		shadowOf(Looper.getMainLooper()).idle();

		// children: the "previous page" header, AG, CU, the "next page" footer
		View cu = list.getChildAt(2);
		// Position 2 counts the header, while id 1 is the adapter's id for CU, its second row.
		list.performItemClick(cu, 2, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The child is fetched again after idling, because expanding the row may rebind or re-lay
		// the views.
		View buttons = list.getChildAt(2).findViewById(R.id.expandable);
		assertEquals(View.VISIBLE, buttons.getVisibility());
		// The callback reports position 1, the data row without the header, which gives "market
		// 1".
		buttons.findViewById(R.id.btnMarketClosePosition).performClick();

		View footer = list.getChildAt(3);
		footer.performClick();
		footer.performClick();
		// Only one paging call is expected after two footer taps, and it comes after the button
		// click.
		assertEquals(Arrays.asList("market 1", "next"), calls);
	}
}
