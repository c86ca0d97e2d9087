/*
 * Receives HTTP/2 stream events keyed by stream id: incoming request headers, response headers
 * with a last flag, payload bytes read from a BufferedSource, and resets with an ErrorCode.
 */
package protocol.http2

import java.io.IOException
import okio.BufferedSource

internal interface Listener {

    companion object {
        /** Accepts every event and skips any incoming data. */
        @JvmField
        val NO_OP: Listener = NoOpListener()

        /**
         * Returns true for every header and data event and ignores resets.
         */
        private class NoOpListener : Listener {

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean = true

            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean
            ): Boolean = true

            @Throws(IOException::class)
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean
            ): Boolean  {
                // Consumes the payload, so the source is left past this frame's bytes even though
                // nothing is kept.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) = Unit
        }
    }

    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    fun onReset(streamId: Int, errorCode: ErrorCode)
}
