/*
 * Stores and reads notification records as rows of the SQLite table "notification" through one
 * shared NotificationDbHelper. insert adds a row, and update rewrites the row whose id is the
 * record's sequence. markRead finds a row by msg_id and rewrites it with status "2".
 * queryNotifications returns up to ten rows newest first, optionally filtered by status or by
 * msg_id prefix. Each call gets its database from the helper, and none of them closes it.
 */
package com.quarilia.mit_atrade.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarilia.mit_atrade.view.Entity.RecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 消息表存取数据
 */
public final class NotificationDao {
    private NotificationDbHelper dbHelper;

    private static NotificationDao instance = null;

    /**
     * Lazily creates one shared instance under the class lock. Only the first caller's context
     * reaches NotificationDbHelper, and later calls ignore their argument.
     */
    public static synchronized NotificationDao getInstance(Context context) {
        if (instance == null)
            instance = new NotificationDao(context);

        return instance;
    }

    private NotificationDao(Context context) {
        dbHelper = new NotificationDbHelper(context);
    }

    public void insert(RecordInfo notification) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // RecordInfo fields map to columns by position, not by name: timestamp to msg_id, code to
        // title, name to status, category to content, remark to activity, flag to
        // notificationActionType and extra to update_time. update and markRead use the same
        // mapping.
        values.put("msg_id", notification.getTimestamp());
        values.put("title", notification.getCode());
        values.put("status", notification.getName());
        values.put("content", notification.getCategory());
        values.put("activity", notification.getRemark());
        values.put("notificationActionType", notification.getFlag());
        values.put("update_time", notification.getExtra());

        db.insert("notification", null, values);
    }

    public void update(RecordInfo notification) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_id", notification.getTimestamp());
        values.put("title", notification.getCode());
        values.put("status", notification.getName());
        values.put("content", notification.getCategory());
        values.put("activity", notification.getRemark());
        values.put("notificationActionType", notification.getFlag());
        values.put("update_time", notification.getExtra());

        // All seven columns are written, not only the changed ones, and the row is chosen by an id
        // matching the record's sequence. A null sequence throws NullPointerException on toString.
        db.update("notification", values, "id=?",
                new String[]{notification.getSequence().toString()});
    }

    /**
     * The argument is looked up as a msg_id, not as the row id, and an unknown msg_id makes this a
     * no-op. The found row is written back with its own values except status, which becomes the
     * string "2".
     */
    public void markRead(Long id) {
        RecordInfo info = findByMsgId(id);
        if (info == null)
            return;
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_id", info.getTimestamp());
        values.put("title", info.getCode());
        values.put("status", "2");//修改消息状态
        values.put("content", info.getCategory());
        values.put("activity", info.getRemark());
        values.put("notificationActionType", info.getFlag());
        values.put("update_time", info.getExtra());

        db.update("notification", values, "id=?",
                new String[]{info.getSequence().toString()});
    }

    private RecordInfo findByMsgId(Long msgId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The projection is one array element holding all eight names joined by commas. The query
        // builder joins columns with commas after SELECT, so this reads like eight separate
        // entries. The final "1" limits the result to one row.
        Cursor cursor = db.query("notification", new String[]{"id,msg_id,title,status," +
                        "content," +
                        "activity,notificationActionType," +
                        "update_time"}, "msg_id=?",
                new String[]{msgId.toString()}, null, null, null, "1");
        try {
            if (cursor.moveToFirst()) {
                // Constructor arguments follow column order: id, msg_id, title, status, content,
                // activity, notificationActionType, update_time. queryNotifications uses the same
                // order.
                RecordInfo info = new RecordInfo(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("status")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")));
                return info;
            } else
                return null;
        } finally {
            // The finally block closes the cursor on both the found and the not-found return.
            cursor.close();
        }
    }

    /**
     * @param page             按 msg_id 前缀过滤
     * @param notificationType 按消息状态过滤
     */
    public List queryNotifications(String page, String notificationType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // startNumber stays 0 and size is 10, so the limit string is "0,10" and every call returns
        // at most the ten rows with the latest update_time.
        int size = 10;//一页显示10条
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            int startNumber = 0;

            // A non-empty notificationType takes precedence, and both of its inner branches run
            // the same status query, so page has no effect then. The status value goes into LIKE
            // without added wildcards, so it must match the whole value, ignoring ASCII case.
            // Otherwise a non-empty page matches msg_id values beginning with it, e.g. "17"
            // matches 170 and 1799. With neither filter, rows are not filtered.
            if (notificationType != null && !"".equals(notificationType)) {
                if (page != null && !"".equals(page))
                    cursor = db.query("notification", new String[]{"id,msg_id,title," +
                                    "status," +
                                    "content," +
                                    "activity," +
                                    "notificationActionType," +
                                    "update_time"},
                            "status like ?"
                            , new String[]{notificationType}, null, null, "update_time DESC", startNumber + "," + size);
                else
                    cursor = db.query("notification", new String[]{"id,msg_id,title," +
                                    "status," +
                                    "content," +
                                    "activity," +
                                    "notificationActionType," +
                                    "update_time"},
                            "status like ?"
                            , new String[]{notificationType}, null, null, "update_time DESC", startNumber + "," + size);
            } else if (page != null && !"".equals(page))
                cursor = db.query("notification", new String[]{"id,msg_id,title," +
                                "status," +
                                "content," +
                                "activity," +
                                "notificationActionType," +
                                "update_time"},
                        "msg_id like ? "
                        , new String[]{page + "%"}, null, null, "update_time DESC", startNumber + "," + size);
            else
                cursor = db.query("notification", new String[]{"id,msg_id,title," +
                                "status," +
                                "content," +
                                "activity," +
                                "notificationActionType," +
                                "update_time"},
                        null
                        , null, null, null, "update_time DESC", startNumber + "," + size);
            while (cursor.moveToNext()) {
                RecordInfo notification = new RecordInfo(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getLong(cursor.getColumnIndex("msg_id")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("status")),
                        cursor.getString(cursor.getColumnIndex("content")),
                        cursor.getString(cursor.getColumnIndex("activity")),
                        cursor.getInt(cursor.getColumnIndex("notificationActionType")),
                        cursor.getString(cursor.getColumnIndex("update_time")));

                list.add(notification);
            }
        } catch (Exception e) {
            // An exception is printed and logged at mode 902, and the rows gathered before it are
            // returned.
            e.printStackTrace();
            CommonUtil.log("NotificationService", e.getMessage(), 902);
        } finally {
            cursor.close();
        }
        return list;
    }

}
