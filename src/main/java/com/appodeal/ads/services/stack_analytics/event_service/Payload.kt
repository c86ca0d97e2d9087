package com.appodeal.ads.services.stack_analytics.event_service

import org.json.JSONObject

/** The parts of one event. */
internal interface Payload {
    val payload: Map<String, Any?>

    fun toJson(): JSONObject
}
