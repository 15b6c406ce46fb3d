/*
 * Keeps alarm messages in a local SQLite table through one SQLiteOpenHelper instance for the
 * process. Writes mark messages read, or delete them by message id or by device and user. The
 * reader groups one user's rows by device and channel and builds one summary row per group for the
 * message list. The data methods are synchronized on the single instance, so two of them never run
 * at the same time.
 */
package com.fenrofen.base.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrofen.sdk.bean.DevicesWithNewestMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's store of alarm messages received by push, per user: marks messages read, deletes a
 * device's messages, and gives the newest message of each device for the message list.
 */
public class AlertMsgDb extends SQLiteOpenHelper {

    private static final String DB_NAME = "alert_msg.db";
    private static final int DB_VERSION = 1;
    static final String TABLE = "alert_msg";
    private static AlertMsgDb instance;

    /**
     * The helper is built on the application context, not the caller's, because the instance lives
     * as long as the process.
     */
    private AlertMsgDb(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    public static synchronized AlertMsgDb getInstance(Context context) {
        if (instance == null) {
            instance = new AlertMsgDb(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // msg_id, user_id and device_id are TEXT columns, so every query binds their numbers as
        // strings; is_read stays 0 until updateAlertMsgIsRead sets it to 1.
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "msg_id TEXT,"
                + "user_id TEXT,"
                + "device_id TEXT,"
                + "device_uuid TEXT,"
                + "device_name TEXT,"
                + "device_img TEXT,"
                + "channel TEXT DEFAULT '',"
                + "evt INTEGER DEFAULT 0,"
                + "is_share INTEGER DEFAULT 0,"
                + "dev_local_time TEXT,"
                + "is_read INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and creates it again, so stored messages are lost on
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void updateAlertMsgIsRead(long msgId) {
        ContentValues v = new ContentValues();
        v.put("is_read", 1);
        // The id is bound as its decimal text to match the TEXT column; an id with no row updates
        // nothing.
        getWritableDatabase().update(TABLE, v, "msg_id = ?", new String[]{String.valueOf(msgId)});
    }

    /** Deletes the messages with these ids (already read and shown elsewhere). */
    public synchronized void deleteAlertMsgIsRead(List<Long> msgIds) {
        if (msgIds == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        for (Long id : msgIds) {
            // Runs one delete statement per id; an empty list deletes nothing.
            db.delete(TABLE, "msg_id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Deletes all messages of these devices for the user. */
    public synchronized void deleteAlertMsgByDeviceID(List<Long> deviceIds, long userId) {
        if (deviceIds == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        for (Long id : deviceIds) {
            // Only rows of this user are removed, so another account's messages for the same
            // device stay.
            db.delete(TABLE, "device_id = ? AND user_id = ?", new String[]{String.valueOf(id), String.valueOf(userId)});
        }
    }

    /** The newest message of each device (and NVR channel) of the user. */
    public synchronized List<DevicesWithNewestMsg> getNewestMsgGroupByDevice(String userId) {
        List<DevicesWithNewestMsg> list = new ArrayList<>();
        // MAX(dev_local_time) compares the stored text, and ORDER BY t DESC lists the groups with
        // the greatest time first. MIN(is_read) is 0 when any row of the group is still unread.
        String sql = "SELECT device_id, device_uuid, device_name, device_img, channel, evt, is_share, "
                + "MAX(dev_local_time) AS t, MIN(is_read) AS all_read FROM " + TABLE
                + " WHERE user_id = ? GROUP BY device_id, channel ORDER BY t DESC";
        // try-with-resources closes the cursor even when reading a column throws.
        try (Cursor c = getReadableDatabase().rawQuery(sql, new String[]{userId})) {
            while (c.moveToNext()) {
                DevicesWithNewestMsg m = new DevicesWithNewestMsg();
                m.deviceID = c.getLong(0);
                m.deviceUUID = c.getString(1);
                m.deviceName = c.getString(2);
                m.deviceImg = c.getString(3);
                m.channel = c.getString(4);
                m.evt = c.getInt(5);
                m.isShare = c.getInt(6) == 1;
                m.devLocalTime = c.getString(7);
                // Example: a group with is_read values 1, 0, 1 gives MIN 0, so hasMsgFlag is "Y";
                // a group that is all read gives "N".
                m.hasMsgFlag = c.getInt(8) == 0 ? "Y" : "N";
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Closes the helper's open database; a later getWritableDatabase or getReadableDatabase opens
     * it again.
     */
    public synchronized void closeSQLiteDatabase() {
        close();
    }
}
