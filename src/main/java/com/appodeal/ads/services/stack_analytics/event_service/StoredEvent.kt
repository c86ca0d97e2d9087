package com.appodeal.ads.services.stack_analytics.event_service

/** An event as the store keeps it, under its row id. */
internal class StoredEvent(val id: Long, payload: Map<String, Any?>) : Payload by EventPayload(payload)
