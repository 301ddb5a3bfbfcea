/*
 * Keeps a one-row table that counts the user's interstitial actions. getDbHelperInstance hands out
 * one shared helper, onCreate makes the table and seeds its single row with 0 when the database is
 * first created, and each increment adds one to that row in place.
 */
package com.prirorio.main.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database (a single instance): it keeps a count of the user's actions.
 */
public class DBHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "lottery.db";
    private static final int DATABASE_VERSION = 1;
    public static final String TABLE_USER_STATS = "user_stats";
    public static final String COLUMN_INTERSTITIAL_ACTIONS = "interstitial_actions";

    private static DBHelper dbHelperInstance;

    private DBHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized with the null check means only one helper is ever built; it holds the
     * application context rather than the caller's activity.
     */
    public static synchronized DBHelper getDbHelperInstance(Context context)
    {
        if (dbHelperInstance == null)
            dbHelperInstance = new DBHelper(context.getApplicationContext());
        return dbHelperInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE " + TABLE_USER_STATS + " (" + COLUMN_INTERSTITIAL_ACTIONS + " INTEGER NOT NULL)");
        ContentValues firstRow = new ContentValues();
        firstRow.put(COLUMN_INTERSTITIAL_ACTIONS, 0);
        // The seed row is needed: the increment's UPDATE changes existing rows only, so without it
        // the count would never be stored.
        db.insert(TABLE_USER_STATS, null, firstRow);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    /**
     * Purpose: Adds one to the stored count of user actions
     */
    public void incrementUserInterstitialActions()
    {
        // The UPDATE has no WHERE clause and adds one to every row; with onCreate's single row
        // that is the one count, e.g. 0 becomes 1.
        getWritableDatabase().execSQL("UPDATE " + TABLE_USER_STATS + " SET " + COLUMN_INTERSTITIAL_ACTIONS + " = " + COLUMN_INTERSTITIAL_ACTIONS + " + 1");
    }
}
