package testutil

import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import catalogue.CatalogueServer
import com.workout.femalefitness.R
import io.reactivex.Observable
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.BindException
import workout.fitness.health.activities.ActivitySplash_Fitness

/** The app as it starts here: the stand-in catalogue server, a test WorkManager and the splash's password. */
object TestApp {
    private var server: CatalogueServer? = null

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        if (server == null) {
            server = try {
                CatalogueServer.start(app.getString(R.string.url_catalogue), "stubs/catalogue")
            } catch (e: BindException) {
                null // already served by another sandbox of this JVM
            }
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The splash stores the assets' password before the main screen starts.
        Robolectric.buildActivity(ActivitySplash_Fitness::class.java).create()
    }

    /** Runs the main looper a while, letting the app's background work go on, then until done() holds. */
    fun settle(done: (() -> Boolean)? = null) {
        val deadline = System.currentTimeMillis() + 10_000
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        while (done != null && !done()) {
            check(System.currentTimeMillis() < deadline) { "not settled" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until the source gives a value that matches. */
    fun <T : Any> await(source: Observable<T>, matches: (T) -> Boolean = { true }): T {
        val values = java.util.concurrent.CopyOnWriteArrayList<T>()
        val errors = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val subscription = source.subscribe({ values.add(it) }, { errors.add(it) })
        val deadline = System.currentTimeMillis() + 10_000
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle()
                values.firstOrNull(matches)?.let { return it }
                errors.firstOrNull()?.let { throw it }
                check(System.currentTimeMillis() < deadline) { "no matching value; got $values" }
                Thread.sleep(10)
            }
        } finally {
            subscription.dispose()
        }
    }
}
