/*
 * Opens notification.db at version 1 and creates the notification table on first use, with ids
 * assigned by AUTOINCREMENT. Any version change drops that table and recreates it empty.
 */
package com.quarilia.mit_atrade.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p/>
 * 消息数据库，建notification表
 */
public final class NotificationDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "notification.db";

    private static final int DB_VERSION = 1;

    public NotificationDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER, title TEXT, "
                + "status TEXT, content TEXT, activity TEXT, notificationActionType INTEGER, update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading throws away every stored message instead of migrating it, so raising
        // DB_VERSION loses all existing rows.
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }
}
