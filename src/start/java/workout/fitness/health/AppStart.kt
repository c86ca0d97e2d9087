/*
 * Runs under Robolectric with native graphics, so real drawing fills the screenshots. Before any
 * activity starts, it serves the files under stubs/catalogue at the app's catalogue URL, installs
 * a test WorkManager and gives every media player fixed metadata. The splash is built, settled and
 * captured, then the main looper's clock runs the splash timer. The main activity is then started
 * from the intent the splash issued and captured too.
 */
package workout.fitness.health

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import catalogue.CatalogueServer
import com.workout.femalefitness.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import workout.fitness.health.activities.ActivityMain_Fitness
import workout.fitness.health.activities.ActivitySplash_Fitness
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start (not a test), with what the host gives it here: the stand-in catalogue server, a
 * test WorkManager and sounds that play. The splash, its 3 s timer, then the main screen; a PNG of each in target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    CatalogueServer.start(app.getString(R.string.url_catalogue), "stubs/catalogue")
    WorkManagerTestInitHelper.initializeTestWorkManager(app)
    // Every media player reports a duration of 200 ms and no preparation delay.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
    val splash = Robolectric.buildActivity(ActivitySplash_Fitness::class.java).setup().get()
    settle()
    screenshot(splash, "splash")
    // Advancing the fake clock three seconds fires the splash timer, which starts the next
    // activity.
    shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
    // nextStartedActivity is the intent the splash issued, so the main activity gets its action
    // and extras.
    val main = Robolectric.buildActivity(ActivityMain_Fitness::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    settle()
    screenshot(main, "main")
  }

  private fun settle() {
    // Twenty rounds of idling with 50 ms real sleeps give work from background threads about a
    // second to post back to the main looper and run.
    repeat(20) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(50)
    }
  }

  private fun screenshot(activity: Activity, name: String) {
    val root = activity.window.decorView
    // The decor view must already have a non-zero size, since Bitmap.createBitmap rejects a width
    // or height of 0.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // Writes or overwrites the file; the target directory must already exist, or opening the
    // stream fails.
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("screenshot: target/$name.png")
  }
}
