// Stand-in for the Appodeal SDK's stack analytics service (not served here): its logger.
package com.appodeal.ads.services.stack_analytics

import android.util.Log

object StackAnalyticsService {
    object Logger {
        fun log(key: String, message: String? = null) {
            Log.d("StackAnalytics", if (message == null) key else "$key: $message")
        }

        fun logError(throwable: Throwable) {
            Log.e("StackAnalytics", "error", throwable)
        }
    }
}
