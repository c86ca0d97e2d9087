package testutil

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.work.testing.WorkManagerTestInitHelper
import catalogue.CatalogueServer
import com.workout.femalefitness.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.BindException
import workout.fitness.health.activities.ActivitySplash_Fitness

/**
 * The app as it starts here: the stand-in catalogue server, a test WorkManager, sounds that play, and
 * the splash's password.
 */
object TestApp {
    private var server: CatalogueServer? = null

    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Each test has a new Application; the view models' factory keeps the first one it met.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        if (server == null) {
            server = try {
                CatalogueServer.start(app.getString(R.string.url_catalogue), "stubs/catalogue")
            } catch (e: BindException) {
                null // already served by another sandbox of this JVM
            }
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The host plays any sound for 200 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        // The splash stores the assets' password before the main screen starts.
        Robolectric.buildActivity(ActivitySplash_Fitness::class.java).create()
    }

    /** Ends the activity within the test, so that none of its work runs on into the next test. */
    fun end(controller: ActivityController<*>) {
        controller.pause().stop().destroy()
        settle()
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

    /** Runs block on an io thread, as the app's database work runs, and waits for it. */
    fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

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
