/*
 * Buffers log events in an event store and uploads them in batches. Construction launches store
 * initialization on the IO scope and starts the delay timer. collect() then sends each flow item
 * through a log-level filter, adds it to the store, and tries a report. A report goes out only
 * when the device is online, the store holds more than reportSize events, the delay timer has
 * fired and url is non-empty. Two atomic flags are shared across coroutines: reportReady follows
 * the timer, and isReporting keeps report attempts from overlapping.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.content.Context
import com.appodeal.ads.modules.common.internal.log.LogEvent
import com.appodeal.ads.services.stack_analytics.StackAnalyticsService
import com.appodeal.ads.services.stack_analytics.event_service.LogLevel.LogLevelParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Logic for operating with events and parts of events.
 */
@Suppress("TooManyFunctions","LongParameterList")
internal class EventWorker @JvmOverloads constructor(
    context: Context,
    private val dataProvider: DataProvider,
    private val url: String?,
    private val reportSize: Long,
    private val reportDelay: Long,
    private val logLevelName: String?,
    private val eventStore: EventStore = SqliteEventStore()
) {

    /**
     * Runs store writes, report checks and network sends; stop() cancels only the send job, not
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Runs the delay timers and the collection launched by collect().
     */
    private val timerScope = CoroutineScope(Dispatchers.Default)

    private var job: Job? = null

    /**
     * Turns true once reportDelay milliseconds pass after a timer start, and false again on each
     * restart.
     */
    private val reportReady = AtomicBoolean(false)

    /**
     * Cleared when a check ends without sending, when a send finishes, when an exception is
     * thrown, or by stop().
     */
    private val isReporting = AtomicBoolean(false)

    init {
        scope.launch {
            eventStore.initialize(context) {
                checkStorage()
            }
        }
        startReportDelayTimer()
    }

    fun collect(logEventFlow: Flow<LogEvent>) {
        StackAnalyticsService.Logger.log("collect")
        logEventFlow.onEach { event ->
            addEvent(event)
        }.launchIn(timerScope)
    }

    private fun addEvent(event: LogEvent) {
        StackAnalyticsService.Logger.log("add")
        // Skip adding event if its log level is higher than the current one.
        if (LogLevelParser.parse(logLevelName).value >= LogLevelParser.parse(event.logLevel).value) {
            // A higher value is more verbose: with logLevelName "debug" (1), debug (1) events pass
            // and verbose (2) ones are dropped. A null or unknown configured name parses to none
            // (0), which admits only events whose level also parses to none. A null message is
            // stored as an empty string.
            val parts = mapOf(
                "key" to event.key,
                "event" to event.event,
                "message" to (event.message ?: ""),
                "log_level" to event.logLevel,
                "timestamp" to dataProvider.timestamp(),
                "session_uuid" to dataProvider.sessionUuid(),
                "session_uptime_m" to dataProvider.sessionUptime()
            )
            StackAnalyticsService.Logger.log("report")
            // The store write runs in the launched coroutine before the report check, so the new
            // event counts toward the store size.
            report {
                eventStore.add(EventPayload(parts))
            }
        }
    }

    /**
     * Report events to the backend if needed.
     */
    private inline fun report(crossinline block: suspend () -> Unit) {
        scope.launch {
            block()
            // Only the caller that flips the flag from false to true goes on; other events stay
            // stored for a later trigger.
            if (isReporting.compareAndSet(false, true)) {
                runCatching {
                    checkAndReport()
                }.onFailure {
                    // Resetting here keeps a thrown store or check error from blocking every later
                    // report.
                    isReporting.set(false)
                    StackAnalyticsService.Logger.logError(it)
                }
            }
        }
    }

    private fun checkAndReport() {
        val tag = "report"
        if (!dataProvider.isOnline()) {
            StackAnalyticsService.Logger.log(tag, "stopping: worker offline.")
        } else {
            val size = eventStore.size()
            when {
                // The range is inclusive, so a send needs strictly more than reportSize events:
                // with reportSize 10, a size of 10 waits and 11 sends.
                size in 0..reportSize -> {
                    StackAnalyticsService.Logger.log(tag, "stopping: store size not reached.")
                }
                !reportReady.get() -> {
                    StackAnalyticsService.Logger.log(tag, "stopping: time hasn't passed.")
                }
                url.isNullOrEmpty() -> {
                    StackAnalyticsService.Logger.log(tag, "stopping: url is null or empty.")
                }
                else -> {
                    // The batch is only read here; tryReport removes it from the store after a
                    // successful send.
                    val fetchedEvents = eventStore.take(reportSize)
                    StackAnalyticsService.Logger.log(tag, "default report size: $reportSize, report size: ${fetchedEvents.size}, storeSize: $size")
                    job = scope.launch {
                        tryReport(fetchedEvents)
                    }
                    StackAnalyticsService.Logger.log("request")
                    // Returning skips the reset below, so isReporting stays set until tryReport
                    // clears it.
                    return
                }
            }
        }
        isReporting.compareAndSet(true, false)
    }

    private suspend fun tryReport(
        fetchedEvents: List<StoredEvent>,
    ) {
        val result = EventRequest(url, dataProvider).send(events = fetchedEvents)
        result.onSuccess {
            StackAnalyticsService.Logger.log("request", "onSuccess")
            // Deleting by id only after success keeps a failed batch stored for the next attempt.
            // Because the timer restarts only on success, reportReady stays true after a failure,
            // and the next added event can retry right away.
            eventStore.remove(ids = fetchedEvents.map { it.id })
            restartTimer()
        }
        result.onFailure {
            StackAnalyticsService.Logger.log("request", it.message)
        }
        isReporting.compareAndSet(true, false)
    }

    /**
     * Cancels only an in-flight send. Collection, timers and pending store writes keep running,
     * and clearing the flag lets the next event start a new check.
     */
    fun stop() {
        StackAnalyticsService.Logger.log("stop", null)
        job?.cancel()
        job = null
        isReporting.set(false)
    }

    private fun checkStorage() {
        StackAnalyticsService.Logger.log("check storage")
        // The store check runs only when the configured level parses to none, which includes a
        // null or unrecognized name.
        if (LogLevelParser.parse(logLevelName) == LogLevel.none) {
            scope.launch {
                eventStore.check()
            }
        }
    }

    /**
     * Readiness drops to false at once and rises again after reportDelay on the timer scope.
     */
    fun startReportDelayTimer() {
        StackAnalyticsService.Logger.log("start report delay timer")
        reportReady.set(false)
        timerScope.launch {
            delay(reportDelay)
            StackAnalyticsService.Logger.log("report delay timer is ready")
            reportReady.set(true)
        }
    }

    private fun restartTimer() {
        startReportDelayTimer()
    }
}
