/*
 * Turns a payload map into Java-serialized bytes and back, for storing events as blobs. Both
 * conversions log any failure and return an empty result instead of throwing. Stream close errors
 * are logged and swallowed.
 */
package com.appodeal.ads.services.stack_analytics.event_service

import android.util.Log
import com.appodeal.ads.services.stack_analytics.StackAnalyticsService
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

internal fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (rethrown: Throwable) {
        Log.d("StackAnalytics", "Exception", rethrown)
    }
}

internal fun deserialize(bytes: ByteArray): Map<String, Any> {
    var inputStream: ObjectInputStream? = null
    try {
        inputStream = ObjectInputStream(ByteArrayInputStream(bytes))
        // Data that is not a Map gives an empty map. The cast is unchecked, so key and value types
        // are not verified.
        val result = inputStream.readObject() as? Map<String, Any>
        return result ?: emptyMap()
    } catch (rethrown: Throwable) {
        StackAnalyticsService.Logger.logError(rethrown)
    } finally {
        closeQuietly(inputStream)
    }
    return emptyMap()
}

internal fun Payload.serialize(): ByteArray {
    var outputStream: ObjectOutputStream? = null
    val byteStream = ByteArrayOutputStream()
    try {
        outputStream = ObjectOutputStream(byteStream)
        outputStream.writeObject(this.payload)
        // A map value that isn't Serializable throws here, and the caller gets an empty array.
        return byteStream.toByteArray()
    } catch (rethrown: Throwable) {
        StackAnalyticsService.Logger.logError(rethrown)
    } finally {
        closeQuietly(outputStream)
    }
    return ByteArray(0)
}
