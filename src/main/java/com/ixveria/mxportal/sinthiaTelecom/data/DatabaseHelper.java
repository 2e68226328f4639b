package com.ixveria.mxportal.sinthiaTelecom.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixveria.mxportal.sinthiaTelecom.data.model.AppUser;

/**
 * The local database: the user logged in on each device, with its session id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mxportal.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which keeps the old table as it is.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_APP_USER = "app_user";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // deviceid is the primary key, so each device has at most one row; saveAppuser relies on
        // this to replace it.
        db.execSQL("CREATE TABLE " + TABLE_APP_USER
                + " (deviceid TEXT PRIMARY KEY, username TEXT, mobile TEXT, uuid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * Saves the user for its device, replacing an earlier one; true when the row was written.
     */
    public boolean saveAppuser(AppUser appUser) {
        ContentValues values = new ContentValues();
        values.put("deviceid", appUser.getDeviceid());
        values.put("username", appUser.getUsername());
        values.put("mobile", appUser.getMobile());
        values.put("uuid", appUser.getUuid());
        // insertWithOnConflict returns -1 on error; REPLACE drops the earlier row with the same
        // deviceid first.
        return getWritableDatabase().insertWithOnConflict(TABLE_APP_USER, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean isUserExist(String deviceId) {
        // Bound as a parameter, so the id needs no quoting; at most 1 thanks to the primary key.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_APP_USER,
                "deviceid = ?", new String[]{deviceId}) > 0;
    }

    /**
     * Returns the session id stored for the device, or null when none is.
     */
    public String getUserUuidByDeviceId(String deviceId) {
        // Try-with-resources closes the cursor on every return. Null also comes back when the
        // row's uuid is null.
        try (Cursor cursor = getReadableDatabase().query(TABLE_APP_USER, new String[]{"uuid"},
                "deviceid = ?", new String[]{deviceId}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
