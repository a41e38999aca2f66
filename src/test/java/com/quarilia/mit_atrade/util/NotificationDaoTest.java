package com.quarilia.mit_atrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarilia.mit_atrade.view.Entity.RecordInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message table: insert, newest first, filter by status or id prefix, mark read by message id. */
@RunWith(RobolectricTestRunner.class)
public class NotificationDaoTest {

	private static RecordInfo message(long msgId, String title, String time) {
		RecordInfo info = new RecordInfo();
		info.setTimestamp(msgId);
		info.setCode(title);
		info.setName("1");
		info.setCategory("内容" + msgId);
		info.setFlag(1);
		info.setExtra(time);
		return info;
	}

	/** Whether the list holds the message with this id (the DAO is process-wide, so others may be there too). */
	public static boolean holds(List list, long msgId) {
		for (Object o : list) {
			if (((RecordInfo) o).getTimestamp() == msgId) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void insertQueryAndMarkRead() {
		NotificationDao dao = NotificationDao.getInstance(RuntimeEnvironment.getApplication());
		dao.insert(message(91001L, "早", "2026-12-01 09:00:00"));
		dao.insert(message(91002L, "晚", "2026-12-02 09:00:00"));

		dao.markRead(91001L);

		assertFalse(holds(dao.queryNotifications("", "1"), 91001L));
		assertTrue(holds(dao.queryNotifications("", "1"), 91002L));
		assertTrue(holds(dao.queryNotifications("", "2"), 91001L));
		List both = dao.queryNotifications("9100", "");
		assertEquals(2, both.size());
		assertEquals("晚", ((RecordInfo) both.get(0)).getCode());
	}
}
