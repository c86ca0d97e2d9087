/*
 * Shows a splash screen with styled text and a square logo, then after a three-second timer on the
 * main thread opens the main activity in a cleared task, so Back cannot return here. The timer
 * starts in onStart and is disposed in onStop, so leaving before it fires cancels navigation, and
 * coming back restarts the full three seconds. shouldShowAds also stores a value from the native
 * library in PasswordStore when the stored password is blank.
 */
package workout.fitness.health.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import base.BaseActivity
import app.binding.SplashActivityBinding
import app.settings.PasswordStore
import app.util.StringUtils
import app.util.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.workout.femalefitness.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ActivitySplash_Fitness : BaseActivity() {

  private val tag = ActivitySplash_Fitness::class.java.simpleName
  private lateinit var binding: SplashActivityBinding
  /**
   * Only the timer callback sets this, and nothing resets it, so any later checkTimerAndNavigate
   * call navigates.
   */
  private var timerFinished = false
  private var disposable: Disposable? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = SplashActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun loadLogo() {
    applyFonts()
    // The fonts are set first, then the logo is decoded at a square size taken from the dimension
    // resource; lock() stops these request options from being changed afterwards.
    val size = resources.getDimensionPixelSize(R.dimen.logo_image_width_new)
    Glide.with(this)
        .load(R.drawable.splash_f)
        .apply(
            RequestOptions().override(size, size).lock()
        )
        .into(binding.imgSplashLogo)
  }

  private fun startSplashTimer() {
    // Disposing any earlier timer first keeps one pending timer at most, so repeated onStart calls
    // cannot navigate twice.
    cancelTimer()
    disposable =
        Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(
            {
              timerFinished = true
              checkTimerAndNavigate()
            },
            {
              // A timer error is only logged; timerFinished stays false, so the screen stays put.
              Log.w(tag, it)
            })
  }

  private fun cancelTimer() {
    UiUtils.disposeSubscription(disposable)
    disposable = null
  }

  private fun checkTimerAndNavigate() {
    if (timerFinished) {
      navigateToMain()
    }
  }

  private fun verifyLicense() {
    val passwordStore = PasswordStore(application)
    // The native value is written only when nothing non-blank is stored, so an existing password
    // is never overwritten.
    if (StringUtils.isBlank(passwordStore.getPassword())) {
      passwordStore.setPassword(stringFromJNI())
    }
  }

  private fun applyFonts() {
    val splashFontStyle = Typeface.createFromAsset(assets, "fonts/splashscreen_fonts/marckscript_regular.ttf")
    val homePageFontStyle = Typeface.createFromAsset(assets, "fonts/splashscreen_fonts/heebo_bold.ttf")
    binding.txtTip.typeface = splashFontStyle
    binding.txtAppName.typeface = homePageFontStyle
  }

  private fun navigateToMain() {
    // Skips navigation once the activity is already finishing, so the main activity is not started
    // a second time.
    if (isFinishing) return

    val intent = Intent(this, ActivityMain_Fitness::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    startActivity(intent)
    finish()
  }

  override fun onStart() {
    super.onStart()
    startSplashTimer()
  }

  override fun onStop() {
    super.onStop()
    cancelTimer()
  }

  override fun shouldShowAds(): Any {
    verifyLicense()
    return true
  }

  external fun stringFromJNI(): String

  companion object {
    /**
     * This runs when the class is first loaded, before any instance can call stringFromJNI.
     */
    init {
      // Native library that provides stringFromJNI
      System.loadLibrary("my-native-lib")
    }
  }
}
