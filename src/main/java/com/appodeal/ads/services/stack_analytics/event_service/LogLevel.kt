/*
 * Ranks log levels by a numeric value and maps a level name to its constant, falling back to none.
 */
package com.appodeal.ads.services.stack_analytics.event_service

internal enum class LogLevel(val value: Int) {
    none(0),
    debug(1),
    verbose(2);

    companion object LogLevelParser {

        fun parse(levelName: String?): LogLevel {
            return LogLevel.values().find { level -> level.name == levelName }
                ?: LogLevel.none
        }
    }
}
