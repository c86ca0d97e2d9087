/*
 * Wraps one event's key/value map and converts it to a JSONObject.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import org.json.JSONObject

internal class EventPayload(
    override val payload: Map<String, Any?>
) : Payload {

    override fun toJson() = JSONObject(payload)
}
