/*
 * Tests the analytics event worker against a real local HTTP server. The worker collects a flow of
 * log events and posts stored ones as a JSON batch. The first test checks that a posted batch
 * holds only events at the worker's level, stamped with the session from the data provider. The
 * second test checks level parsing and how an event payload is stored.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import com.appodeal.ads.modules.common.internal.log.LogEvent
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventWorkerTest {

    /**
     * Fixed provider values let the test match the session id in each posted event.
     */
    private val provider = object : DataProvider {
        override fun timestamp() = 1000L
        override fun sessionUuid() = "session"
        override fun sessionUptime() = 5L
        override fun isOnline() = true
    }

    @Test
    fun storedEventsAreReportedInABatchOnceEnoughAreStored() {
        val batches = LinkedBlockingQueue<JSONObject>()
        // Binding to port 0 lets the system choose a free port, and the server's real port is read
        // back to build the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/events") { exchange ->
            batches.add(JSONObject(exchange.requestBody.readBytes().decodeToString()))
            // A length of -1 sends the 200 reply with no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/events"
            val worker = EventWorker(RuntimeEnvironment.getApplication(), provider, url, 2, 0, "debug")
            // events keep coming, as in use; every other one is verbose, above the level
            worker.collect(flow {
                repeat(100) {
                    emit(LogEvent("e$it", "shown", null, if (it % 2 == 0) "debug" else "verbose"))
                    delay(50)
                }
            })
            // `poll` waits up to ten seconds for the first batch. If none arrives it returns null,
            // and `!!` then fails the test.
            val batch = batches.poll(10, TimeUnit.SECONDS)!!.getJSONArray("events")
            val events = (0 until batch.length()).map { batch.getJSONObject(it) }
            assertEquals(2, events.size)
            assertTrue(events.all { it.getString("log_level") == "debug" && it.getString("session_uuid") == "session" })
        } finally {
            // Stopping in `finally` frees the port even when an assertion fails.
            server.stop(0)
        }
    }

    @Test
    fun levelsAndStorage() {
        assertEquals(LogLevel.verbose, LogLevel.parse("verbose"))
        // Parsing is case-sensitive, and an unknown or null name gives `none`.
        assertEquals(LogLevel.none, LogLevel.parse("Verbose"))
        assertEquals(LogLevel.none, LogLevel.parse(null))
        val payload = EventPayload(mapOf("key" to "a", "count" to 2))
        assertEquals(mapOf("key" to "a", "count" to 2), deserialize(payload.serialize()))
        // Bytes that are not a serialized payload give an empty map rather than an exception.
        assertTrue(deserialize(byteArrayOf(1, 2, 3)).isEmpty())
    }
}
