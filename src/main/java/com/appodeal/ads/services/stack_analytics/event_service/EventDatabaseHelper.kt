/*
 * Opens the version-1 SQLite database holding the 'events' table, where each row is an integer id
 * plus one serialized event payload stored as a blob.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.appodeal.ads.services.stack_analytics.StackAnalyticsService

@Suppress("MagicNumber")
internal class EventDatabaseHelper(
    context: Context
) : SQLiteOpenHelper(context, "stack_analytics.sqlite", null, 1) {

    override fun onCreate(database: SQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS 'events' (id INTEGER PRIMARY KEY, data BLOB)")
    }

    /**
     * A version change migrates nothing: it drops every stored event and recreates the table
     * empty.
     */
    override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        StackAnalyticsService.Logger.log("Store", "Upgrade not implemented, recreate database.")
        database.execSQL("DROP TABLE IF EXISTS 'events'")
        database.execSQL("CREATE TABLE IF NOT EXISTS 'events' (id INTEGER PRIMARY KEY, data BLOB)")
    }
}
