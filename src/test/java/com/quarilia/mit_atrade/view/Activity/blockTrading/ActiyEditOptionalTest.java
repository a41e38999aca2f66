/*
 * Drives the watch-list edit screen under Robolectric. It seeds a stored order through
 * OptionalStore, opens the activity, drags a row by its handle with synthetic touch events, ticks
 * one row and deletes it, and then saves. The final check reads the order back from the same
 * OptionalStore, so the test proves the screen writes where it reads. The await helper comes from
 * the JqScreens base.
 */
package com.quarilia.mit_atrade.view.Activity.blockTrading;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.OptionalStore;
import com.quarilia.mit_atrade.view.Activity.blockTrading.Trans.JqScreens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Edit the watch list: drag to reorder, delete the checked ware, save. */
@RunWith(RobolectricTestRunner.class)
public class ActiyEditOptionalTest extends JqScreens {

	/**
	 * Sends one synthetic event to the list itself rather than to a child, so the list's own touch
	 * handling decides which row is hit. The event is recycled after dispatch because obtain takes
	 * it from MotionEvent's shared pool.
	 */
	static void touch(View list, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void reorderDeleteAndSave() throws Exception {
		ATradeApp.patternType = 1;
		OptionalStore store = new OptionalStore(RuntimeEnvironment.getApplication());
		store.saveOrder(new String[] {"AG100", "CU200", "TEA300"});
		ActiyEditOptional edit = Robolectric.buildActivity(ActiyEditOptional.class).setup().get();
		// The adapter fills in the background, so the test waits until all three stored codes have
		// row views before it reads any child positions.
		await(() -> edit.listAdapter != null && edit.listView.getChildCount() == 3);

		// Drag the first row by its handle onto the last one.
		View first = edit.listView.getChildAt(0);
		View handle = first.findViewById(R.id.drag_handle);
		// x is the handle's horizontal centre, so the down event lands on the drag handle and
		// starts a drag rather than a plain row tap.
		int x = handle.getLeft() + handle.getWidth() / 2;
		touch(edit.listView, MotionEvent.ACTION_DOWN, x, first.getTop() + first.getHeight() / 2);
		View last = edit.listView.getChildAt(2);
		// The move and the up both fall at the middle of the last row, which drops the dragged row
		// in that position.
		touch(edit.listView, MotionEvent.ACTION_MOVE, x, last.getTop() + last.getHeight() / 2);
		touch(edit.listView, MotionEvent.ACTION_UP, x, last.getTop() + last.getHeight() / 2);
		// Dropping row 0 on row 2 turns AG100, CU200, TEA300 into CU200, TEA300, AG100, so AG100
		// ends up at position 2.
		assertEquals("AG100", ((WareItem) edit.listAdapter.getItem(2)).code);

		// Check 电解铜 (now the first row) and delete it.
		shadowOf(Looper.getMainLooper()).idle();
		// The main looper was idled just before, so the rebuilt rows are in place and child 0 is
		// CU200.
		CheckBox check = (CheckBox) edit.listView.getChildAt(0).findViewById(R.id.cbDSLV);
		check.setPressed(true);
		check.performClick();
		edit.findViewById(R.id.btn_delete).performClick();
		// Two seconds of main-looper time let delayed work posted by the delete run before the row
		// count is awaited.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		await(() -> edit.listAdapter.getCount() == 2);

		edit.findViewById(R.id.ibtnEdit).performClick();
		// ibtnEdit saves the list; the store must then hold the two remaining codes in their
		// dragged order, with CU200 gone.
		assertArrayEquals(new String[] {"TEA300", "AG100"}, store.getAll());
	}
}
