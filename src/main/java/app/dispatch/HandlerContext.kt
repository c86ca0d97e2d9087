/*
 * Coroutine dispatcher backed by an Android Handler: blocks are posted to it, delays post a
 * resume, and the immediate twin shares the handler but runs blocks in place when already on its
 * looper.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/** Runs coroutines on the looper of handler; its immediate form runs them at once when already there. */
class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : HandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * Built on first use. The immediate form returns itself, so immediate.immediate is the same
     * object.
     */
    override val immediate: HandlerContext by lazy {
        if (invokeImmediately) this else HandlerContext(handler, true)
    }

    /**
     * The plain form always dispatches. The immediate one dispatches only off its looper: on the
     * main thread with a main-looper handler it returns false.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis)
        // Removing the posted runnable keeps a cancelled delay from resuming the continuation
        // later.
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    override fun toString(): String = "HandlerContext($handler)"
}
