/*
 * Checks that mainDispatcher, a nullable value forced with !! at launch, posts coroutines to the
 * Robolectric main looper instead of running them inline. The test also checks that delay is
 * driven by that looper's fake clock and that the immediate variant needs no dispatch on the main
 * thread.
 */
package app.dispatch

import android.os.Looper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainDispatcherTest {

    @Test
    fun coroutinesRunOnTheMainLooperAndDelayResumesAfterItsTime() {
        val steps = mutableListOf<String>()
        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch(mainDispatcher!!) {
            steps.add(if (Looper.myLooper() == Looper.getMainLooper()) "main" else "other")
            delay(1000)
            steps.add("after delay")
        }
        // Nothing has run yet: launch only posted the body to the main looper.
        assertTrue(steps.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("main"), steps)
        // 999 ms of fake time is one short of the delay, so only the first step exists; one more
        // millisecond resumes it.
        shadowOf(Looper.getMainLooper()).idleFor(999, TimeUnit.MILLISECONDS)
        assertEquals(1, steps.size)
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS)
        assertEquals(listOf("main", "after delay"), steps)
        // The test itself runs on the main looper's thread, so the immediate dispatcher reports
        // that no dispatch is needed.
        assertFalse(mainDispatcher.immediate.isDispatchNeeded(kotlin.coroutines.EmptyCoroutineContext))
    }
}
