/*
 * Checks that a sideways fling of a row's drag handle removes that row from the drag-sort list.
 * Before each test, the list is built over three codes and laid out in a bare activity. The remove
 * listener collects the positions it is given. The test then sends down, move and up touch events
 * straight into the list and waits for the removal to be reported.
 */
package com.quarilia.mit_atrade.BLL.dslv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.quarilia.mit_atrade.E158.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The edit-optional list: a sideways drag removes a row (reordering is tested through ActiyEditOptional). */
@RunWith(RobolectricTestRunner.class)
public class DragSortListViewTest {

	private DragSortListView list;
	/**
	 * The codes sit in an ArrayList so the adapter's backing list can be changed, because
	 * Arrays.asList alone is fixed-size.
	 */
	private final List<String> codes = new ArrayList<>(Arrays.asList("A1", "B2", "C3"));
	/**
	 * Each position handed to the remove listener is boxed and appended here.
	 */
	private final List<Integer> removed = new ArrayList<>();

	@Before
	public void showList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new DragSortListView(activity, null);
		list.setAdapter(new ArrayAdapter<>(activity, R.layout.jazz_artist_list_item, R.id.artist_albums_textview, codes));
		// The method reference receives the removed row's position.
		list.setRemoveListener(removed::add);
		activity.setContentView(list);
		// Idling runs the first layout, so getChildAt returns the rows.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragOutSidewaysRemovesTheRow() {
		View second = list.getChildAt(1);
		View handle = second.findViewById(R.id.drag_handle);
		// The touch starts at the handle's horizontal centre, from its left edge within its parent
		// plus half its width, because a drag starts from the handle.
		int x = handle.getLeft() + handle.getWidth() / 2;
		// The vertical middle of the second row, which stays the same for every event.
		int y = second.getTop() + second.getHeight() / 2;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Moving left by the list's full width carries the row past the list's left edge.
		touch(MotionEvent.ACTION_MOVE, x - list.getWidth(), y);
		touch(MotionEvent.ACTION_UP, x - list.getWidth(), y);
		// Advancing the looper clock by a second lets any delayed or animated removal finish
		// before the assertion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		// Position 1 is the second row, "B2".
		assertEquals(Arrays.asList(1), removed);
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, and the trailing 0 is the meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		list.dispatchTouchEvent(event);
		// The event goes back to the pool after dispatch and is not used again.
		event.recycle();
	}
}
