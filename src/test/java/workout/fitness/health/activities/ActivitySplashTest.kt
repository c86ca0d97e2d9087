/*
 * Checks the splash screen. On a first start it stores the assets' password, and only after about
 * three seconds of looper time does it start the main activity and finish. A password stored
 * before it starts is not replaced.
 */
package workout.fitness.health.activities

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.settings.PasswordStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActivitySplashTest {

  @Test
  fun startStoresNativePasswordAndOpensMainAfterThreeSeconds() {
    val splash = Robolectric.buildActivity(ActivitySplash_Fitness::class.java).setup().get()
    assertEquals("stand-in-asset-password", PasswordStore(splash).getPassword())

    // 2900 ms falls short of the three-second delay, so nothing has started yet.
    shadowOf(Looper.getMainLooper()).idleFor(2900, TimeUnit.MILLISECONDS)
    assertNull(shadowOf(splash).nextStartedActivity)

    // 200 more ms brings the total to 3100 ms, past the delay.
    shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
    assertEquals(ActivityMain_Fitness::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    assertTrue(splash.isFinishing)
  }

  @Test
  fun storedPasswordIsKept() {
    // Stored before the activity is built, so the splash finds it already set.
    PasswordStore(RuntimeEnvironment.getApplication()).setPassword("earlier")
    val splash = Robolectric.buildActivity(ActivitySplash_Fitness::class.java).setup().get()
    assertEquals("earlier", PasswordStore(splash).getPassword())
  }
}
