/*
 * Stores events in the "events" table, one row per event, with the serialized payload in "data".
 * All access goes through database, which blocks until initialize has created the helper, so calls
 * made earlier wait instead of failing. take reads oldest first, remove deletes by id, and check
 * combines the two to prune rows.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.CountDownLatch

/** Keeps the events serialized in the table of EventDatabaseHelper. */
internal class SqliteEventStore : EventStore {

    /**
     * Opened once by initialize; after that, every await returns at once.
     */
    private val ready = CountDownLatch(1)
    private lateinit var helper: EventDatabaseHelper

    private val database: SQLiteDatabase
        get() {
            // Blocks the calling thread, indefinitely if initialize is never called.
            ready.await()
            return helper.writableDatabase
        }

    override fun initialize(context: Context, onInitialized: () -> Unit) {
        helper = EventDatabaseHelper(context)
        // Counted down only after helper is set, so the waiting threads see the helper.
        ready.countDown()
        onInitialized()
    }

    override fun add(payload: Payload) {
        database.insert("events", null, ContentValues().apply { put("data", payload.serialize()) })
    }

    override fun size(): Long = DatabaseUtils.queryNumEntries(database, "events")

    /**
     * Ordered by id ascending with count as the limit. For example, count 50 returns the 50 oldest
     * rows, or fewer if the table is smaller.
     */
    override fun take(count: Long): List<StoredEvent> =
        database.query("events", arrayOf("id", "data"), null, null, null, null, "id", count.toString()).use { cursor ->
            val events = ArrayList<StoredEvent>()
            while (cursor.moveToNext()) {
                events.add(StoredEvent(cursor.getLong(0), deserialize(cursor.getBlob(1))))
            }
            events
        }

    override fun remove(ids: List<Long>) {
        // One delete per id; an id with no row deletes nothing.
        ids.forEach { database.delete("events", "id = ?", arrayOf(it.toString())) }
    }

    override fun check() {
        // Reads every row, since size() is the limit, and removes those whose decoded payload is
        // empty.
        remove(take(size()).filter { it.payload.isEmpty() }.map { it.id })
    }
}
