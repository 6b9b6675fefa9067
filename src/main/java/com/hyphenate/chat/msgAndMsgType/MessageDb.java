/*
 * Opens one SQLite file per logged-in user through a single shared helper. getInstance builds it
 * on first use, and getDb lazily opens a writable database on it. closeDB closes the database and
 * drops the instance, so the next getInstance reads the current user name again. It creates and
 * upgrades no tables of its own.
 */
package com.hyphenate.chat.msgAndMsgType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chat.DemoHelper;

public class MessageDb extends SQLiteOpenHelper {
    private SQLiteDatabase db;
    /**
     * Shared by all callers; getDb reads this static rather than this object, so it needs
     * getInstance to have run first.
     */
    private static MessageDb instance;
    private static final int DATABASE_VERSION = 5;

    private MessageDb(Context ctx) {
        super(ctx, getUserDatabaseName(ctx), null, DATABASE_VERSION);
    }

    private static String getUserDatabaseName(Context ctx) {
        // The file name is fixed when the instance is built; a later user change keeps this file
        // until closeDB clears the instance. HxMessage.dbpath is this folder on a device.
        return ctx.getFilesDir() + "/easemobDB/" + DemoHelper.getInstance().getCurrentUsernName() + ".db";
    }

    public static MessageDb getInstance(Context ctx) {
        if (instance == null) {
            // The application context is kept so the singleton never holds on to an Activity.
            instance = new MessageDb(ctx.getApplicationContext());
        }
        return instance;
    }

    public SQLiteDatabase getDb() {
        if (db == null) {
            db = instance.getWritableDatabase();
        }
        return db;
    }

    public void closeDB() {
        if (instance != null) {
            try {
                // Opens or reuses the writable handle just so it can close it; any failure is
                // printed and the instance is still cleared.
                db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

    /**
     * Empty hooks mean raising DATABASE_VERSION changes no schema here.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
