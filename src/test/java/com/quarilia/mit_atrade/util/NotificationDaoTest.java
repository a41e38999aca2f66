package com.quarilia.mit_atrade.util;

import static org.junit.Assert.assertEquals;

import com.quarilia.mit_atrade.view.Entity.RecordInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message table: insert, newest first, filter by status, mark read by message id. */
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

	@Test
	public void insertQueryAndMarkRead() {
		NotificationDao dao = NotificationDao.getInstance(RuntimeEnvironment.getApplication());
		dao.insert(message(1L, "早", "2026-12-01 09:00:00"));
		dao.insert(message(2L, "晚", "2026-12-02 09:00:00"));

		dao.markRead(1L);

		List unread = dao.queryNotifications("", "1");
		List read = dao.queryNotifications("", "2");
		List all = dao.queryNotifications("", "");
		assertEquals(1, unread.size());
		assertEquals("晚", ((RecordInfo) unread.get(0)).getCode());
		assertEquals(1, read.size());
		assertEquals(Long.valueOf(1L), ((RecordInfo) read.get(0)).getTimestamp());
		assertEquals(2, all.size());
		assertEquals("晚", ((RecordInfo) all.get(0)).getCode());
	}
}
