/*
 * Sends stored events to the configured url in one POST and reports the outcome as a Result
 * instead of throwing.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/** Posts a batch of events to the url as JSON: {"events": [ ... ]}. */
internal class EventRequest(private val url: String?, private val dataProvider: DataProvider) {

    /**
     * runCatching turns every failure into Result.failure: being offline, a null url, an I/O error
     * or a status outside 2xx.
     */
    fun send(events: List<StoredEvent>): Result<Unit> = runCatching {
        // Checked first, so nothing is serialized or opened while offline.
        check(dataProvider.isOnline()) { "offline" }
        val body = JSONObject().put("events", JSONArray(events.map { it.toJson() })).toString().toByteArray()
        val connection = URL(requireNotNull(url)).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body) }
            // Reading the code completes the request: 204 passes, while 301 or 500 fail the check.
            val code = connection.responseCode
            check(code in 200..299) { "response $code" }
        } finally {
            // In finally, so the connection is released on failures too.
            connection.disconnect()
        }
    }
}
