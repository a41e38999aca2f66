/*
 * Checks the path of a push message from arrival to display. A TYPE_SHOW push broadcast sent to
 * the app's own package should be saved by the notification DAO as an unread record. The message
 * list screen should show it first, and a tap should open the detail screen and move the record
 * from the "1" query to the "2" query. The DAO is shared across the process, so lookups search for
 * the message id instead of relying on list sizes.
 */
package com.quarilia.mit_atrade.view.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quarilia.mit_atrade.E158.R;
import com.quarilia.mit_atrade.util.NotificationDao;
import com.quarilia.mit_atrade.view.Entity.RecordInfo;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A pushed message is stored, listed as unread, and opening it marks it read. */
@RunWith(RobolectricTestRunner.class)
public class ActiyMsgListTest {

	/** Whether the list holds the message with this id (the DAO is process-wide, so others may be there too). */
	private static boolean holds(List list, long msgId) {
		// Message ids are stored as the record's timestamp, and the Long it returns is unboxed for
		// the comparison.
		for (Object o : list) {
			if (((RecordInfo) o).getTimestamp() == msgId) {
				return true;
			}
		}
		return false;
	}

	@After
	public void logOut() {
		// Each test logs out afterwards, so login state does not leak into other test classes.
		Screens.loggedOut();
	}

	@Test
	public void pushedMessageIsListedAndOpenedAsRead() throws Exception {
		Screens.loggedInJq();
		// setPackage limits the broadcast to this app's receivers, and the extras follow the push
		// library's message layout.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SHOW)
				.putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 7001L)
				.putExtra(XGPushBaseReceiver.EXTRA_TITLE, "交易时间调整")
				.putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "明日休市")
				.putExtra(XGPushBaseReceiver.EXTRA_NOTIFICATION_ACTION_TYPE, 1));
		NotificationDao dao = NotificationDao.getInstance(RuntimeEnvironment.getApplication());
		// The broadcast is handled asynchronously, so the test waits until the DAO lists the id
		// among the "1" records.
		Screens.await(() -> holds(dao.queryNotifications("", "1"), 7001L));

		ActiyMsgList list = Robolectric.buildActivity(ActiyMsgList.class).setup().get();
		ListView listView = list.listView.getListView();
		// The test expects the new message at the top of the list.
		assertEquals(Long.valueOf(7001L), ((RecordInfo) listView.getAdapter().getItem(0)).getTimestamp());
		// The click passes a null view with position 0 and id 0, so the screen's handler must work
		// from the position alone.
		listView.performItemClick(null, 0, 0);

		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(ActiyMsgInfoDetail.class.getName(), detail.getComponent().getClassName());
		// After opening, the record leaves the "1" group and appears in the "2" group.
		assertFalse(holds(dao.queryNotifications("", "1"), 7001L));
		assertTrue(holds(dao.queryNotifications("", "2"), 7001L));
		// The detail screen is built from the exact intent started above, which checks that the
		// title travels in it.
		ActiyMsgInfoDetail shown = Robolectric.buildActivity(ActiyMsgInfoDetail.class, detail).setup().get();
		assertEquals("交易时间调整", ((TextView) shown.findViewById(R.id.title)).getText().toString());
	}
}
