/*
 * Checks three parts of the HTTP/2 code. Settings has defaults, ignores slots out of range and
 * merges. The no-op listener consumes exactly a frame's payload. A stream reset names its error
 * code in its message.
 */
package protocol.http2

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class Http2Test {

    @Test
    fun settingsKeepWhatIsSetAndMergeIt() {
        val settings = Settings()
        // A fresh Settings gives -1 for the unset header table size and 65535 for the initial
        // window. It puts no limit on concurrent streams and returns the caller's default for the
        // frame size.
        assertEquals(-1, settings.getHeaderTableSize())
        assertEquals(65535, settings.getInitialWindowSize())
        assertEquals(Int.MAX_VALUE, settings.getMaxConcurrentStreams())
        assertEquals(16384, settings.getMaxFrameSize(16384))

        settings[Settings.INITIAL_WINDOW_SIZE] = 1000
        // size() then stays 1, counting only the initial window slot.
        settings[Settings.COUNT] = 5 // outside the slots: ignored
        assertEquals(1000, settings.getInitialWindowSize())
        assertEquals(1, settings.size())

        val other = Settings().set(Settings.MAX_CONCURRENT_STREAMS, 10).set(Settings.HEADER_TABLE_SIZE, 0)
        // merge copies only the slots set in other. The initial window of 1000 survives, and a set
        // value of 0 overrides like any other.
        settings.merge(other)
        assertEquals(10, settings.getMaxConcurrentStreams())
        assertEquals(0, settings.getHeaderTableSize())
        assertEquals(1000, settings.getInitialWindowSize())
        assertTrue(settings.isSet(Settings.HEADER_TABLE_SIZE))
        assertFalse(settings.isSet(Settings.MAX_FRAME_SIZE))
    }

    @Test
    fun noOpListenerSkipsExactlyThePayload() {
        val source = Buffer().writeUtf8("payloadnext")
        // The length 7 covers exactly "payload", so that much is read from source and "next"
        // remains.
        assertTrue(Listener.NO_OP.onData(3, source, 7, false))
        assertEquals("next", source.readUtf8())
        assertTrue(Listener.NO_OP.onRequest(3, listOf(Header(":path", "/"))))
    }

    @Test
    fun resetNamesItsErrorCode() {
        val reset = StreamResetException(ErrorCode.CANCEL)
        assertEquals("stream was reset: CANCEL", reset.message)
        assertEquals(8, reset.errorCode.httpCode)
    }
}
