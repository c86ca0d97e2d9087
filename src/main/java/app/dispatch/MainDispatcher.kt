@file:Suppress("NewApi")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Volatile so a value written on one thread is seen by readers on other threads.
 */
@Volatile
private var choreographer: Choreographer? = null

@Suppress("FunctionName")
fun Looper.createHandler(async: Boolean): Handler = when {
    // Async handlers are only attempted from Jelly Bean on; older levels always get a plain
    // Handler.
    async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN -> when {
        // Static createAsync is invoked reflectively, hence the null receiver.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        ).invoke(null, this) as Handler

        else -> {
            // Falls back to the hidden (Looper, Callback, async) constructor where createAsync is unavailable.
            val constructor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                null
            }

            if (constructor != null) {
                // Arguments are this looper, no callback, and async set to true.
                constructor.newInstance(this, null, true)
            } else {
                // Without the hidden constructor the handler is an ordinary synchronous one.
                Handler(this)
            }
        }
    }

    else -> Handler(this)
}

/**
 * The [HandlerDispatcher] for the main thread.
 *
 * This value is `null` if initialization has failed, i.e. when the current platform does not provide
 * a main looper.
 */
@JvmField
val mainDispatcher: HandlerDispatcher? = try {
    // Any Throwable, including a missing main looper, turns into null, so callers must null-check.
    HandlerContext(Looper.getMainLooper().createHandler(true))
} catch (e: Throwable) {
    null
}
