package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context

/** Where events wait until they are reported. */
internal interface EventStore {
    fun initialize(context: Context, onInitialized: () -> Unit)

    fun add(payload: Payload)

    fun size(): Long

    /** The oldest events, at most count of them. */
    fun take(count: Long): List<StoredEvent>

    fun remove(ids: List<Long>)

    /** Drops the events that can no longer be read. */
    fun check()
}
