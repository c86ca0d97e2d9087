package com.appodeal.ads.services.stack_analytics.event_service

/** What the worker adds to each event and needs to know before it reports. */
internal interface DataProvider {
    fun timestamp(): Long

    fun sessionUuid(): String

    fun sessionUptime(): Long

    fun isOnline(): Boolean
}
