/*
 * Shows the rest period between exercises: a countdown bar, a preview of the next exercise,
 * buttons to add time or skip, and a native ad slot. bindItem shows the upcoming item and restarts
 * the countdown at DEFAULT_REST_TIME, while resumeTimer and pauseTimer drive the bar from outside.
 * The rest ends through onComplete, either when the bar reports completion or when skip is
 * pressed. Both paths stop the bar before listener.onRestComplete is called.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ExercisePauseBinding
import app.fitness.workout.WorkoutExercise
import app.util.UiUtils
import com.appodeal.ads.native_ad.views.NativeAdViewAppWall
import app.listeners.IntervalListener

class ViewExercisePause_Fitness : RelativeLayout, ViewTimer_Fitness.CompletionListener {
  private val binding: ExercisePauseBinding
  val LOG_TAG: String = ViewExercisePause_Fitness::class.java.simpleName

  var listener: ViewExercise_Fitness.ExerciseListener? = null
  var DEFAULT_REST_TIME = 20
  var INCREASE_TIME = 20L
  lateinit var item: WorkoutExercise

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

    binding = ExercisePauseBinding.inflate(LayoutInflater.from(this.context), this)
    // The bar calls back onComplete on this view when its countdown finishes.
    binding.pauseProgressBar.listener = this
    setupClickListeners()
  }

  private fun setupClickListeners() {
    binding.btnAddTime.setOnClickListener { onAddTimeClicked() }
    binding.btnSkipPause.setOnClickListener { onCompleteClicked() }

  }

  private fun resetTimer() {
    binding.pauseProgressBar.setNewTimer(DEFAULT_REST_TIME.toLong())
  }

  private fun stopTimer() {
    binding.pauseProgressBar.stop()
  }

  fun pauseTimer() {
    binding.pauseProgressBar.pause()
  }

  fun bindItem(item: WorkoutExercise) {
    this.item = item
    binding.viewNextExercise.bindSet(item)
    resetTimer()
  }

  fun resumeTimer() {

    binding.pauseProgressBar.start()

  }

  private fun onAddTimeClicked() {
    // Each press adds INCREASE_TIME (20) to the countdown that is already running; the countdown
    // is not restarted.
    binding.pauseProgressBar.addTime(INCREASE_TIME)
  }

  private fun onCompleteClicked() {
    onComplete()
  }

  fun getNativeAdView(): NativeAdViewAppWall = binding.viewNativeAd

  fun setNativeAdVisible(visible: Boolean) {
    UiUtils.setVisibleOrGone(binding.viewNativeAd, visible)
  }


  override fun onComplete() {
    stopTimer()
    listener?.onRestComplete()
  }

  override fun onDetachedFromWindow() {
    // The bar is stopped on detach, and any exception is printed rather than thrown, so
    // super.onDetachedFromWindow is still reached.
    try {
      stopTimer()
    } catch (exception: Exception) {
      exception.printStackTrace()
    }
    super.onDetachedFromWindow()
  }

  fun setCountdownListener(countDownListener: IntervalListener?) {
    binding.pauseProgressBar.setCountdownListener(countDownListener)

  }


}
