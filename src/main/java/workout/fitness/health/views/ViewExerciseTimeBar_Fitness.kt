/*
 * Counts down a time-based exercise with a LinearTimer, showing remaining seconds as text and
 * elapsed seconds on a progress bar. setNewTimer builds and starts a fresh timer for each
 * exercise, and the play/pause button then pauses it, resumes it or ends it. Each whole-second
 * tick updates the display, reports progress, and sends half-time and last-seconds cues to a
 * weakly held IntervalListener. Whether the timer runs out or the user ends it,
 * listener.onTimerFinished is called.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ExerciseTimerBinding
import app.fitness.workout.WorkoutExercise
import com.workout.femalefitness.R
import io.github.krtkush.lineartimer.LinearTimer
import io.github.krtkush.lineartimer.LinearTimerStates
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import app.listeners.IntervalListener

class ViewExerciseTimeBar_Fitness : RelativeLayout, LinearTimer.TimerListener {

  private val binding: ExerciseTimerBinding
  var exercise: WorkoutExercise? = null
  private var totalSeconds = 0L
  val LOG_TAG: String = ViewExerciseTimeBar_Fitness::class.java.simpleName

  /**
   * Built in the constructor with a 10-second placeholder so it is never uninitialized, and
   * replaced on every setNewTimer.
   */
  var linearTimer : LinearTimer

  var listener: ViewExercise_Fitness.ExerciseListener? = null
  var progressListener: ProgressListener? = null
  /**
   * Cleared by setNewTimer so the half-time cue fires once per exercise.
   */
  var hasSendHalfEvent = false
  private var intervalListener: WeakReference<IntervalListener>? = null

  /**
   * animationComplete ends the exercise through the listener, the same call completeTimer makes.
   */
  override fun animationComplete() {
    listener?.onTimerFinished()


  }

  override fun onTimerReset() {
  }

  // Reports once when half the time is left, then each of the last three seconds
  override fun timerTick(milliLeft: Long) {
    // toSeconds truncates, so 29,999 ms left reads as 29, and further ticks within the same second
    // are dropped by the check below.
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliLeft)

    if (seconds == currentValue) {
      return
    }
    currentValue = seconds
    progressListener?.onProgress((totalSeconds - seconds).toInt(), totalSeconds.toInt())
    updateProgressText()

    // With 30 seconds in total, the half-time cue fires at 15 left. onTick sits in the else
    // branch, so it is skipped on the tick that sends half time. With 4 seconds in total, 3 left
    // sends onTick(3), 2 left sends only onHalfTime, and 1 left sends onTick(1).
    if (!hasSendHalfEvent && currentValue <= totalSeconds / 2) {
      hasSendHalfEvent = true
      intervalListener?.get()?.onHalfTime()
    } else {
      if (currentValue in 1..3) {
        intervalListener?.get()?.onTick(currentValue.toInt())
      }
    }
  }

  var currentValue: Long = 0

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

    LayoutInflater.from(this.context).inflate(R.layout.view_exercise_on_time_bar_fit, this, true)
    binding = ExerciseTimerBinding.bind(this.rootView)
    binding.btnPlayPause.setOnClickListener { onButtonClicked() }
    linearTimer = LinearTimer.Builder()
      .linearTimerView(binding.lineartimerviewDummy)
      .duration(10000L)
      .timerListener(this)
      .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
      .build()

  }

  private fun isActive() = linearTimer.getState() == LinearTimerStates.ACTIVE

  private fun isPaused() = linearTimer.getState() == LinearTimerStates.PAUSED

  private fun onButtonClicked() {
    // If the timer is active, the press pauses it. If it is paused, the press resumes it. In any
    // other state, the press ends the exercise through completeTimer.
    if (isActive()) {
      pauseTimer()
    }
    else if (isPaused()) {
      playTimer()
    }
    else {
      completeTimer()
    }
  }

  private fun pauseTimer() {
    if (isActive()) {
      linearTimer.pauseTimer()
      binding.btnPlayPause.setImageResource(R.drawable.ic_play_circle_filled_f)
    }

  }

  private fun playTimer() {
    if (isPaused()) {
      linearTimer.resumeTimer()
    }
    else {
      // A timer that is not paused starts over from its full duration.
      linearTimer.restartTimer()
    }
    binding.btnPlayPause.setImageResource(R.drawable.ic_pause_circle_filled_f)
  }


  private fun resetTimer() {
    pauseTimer()
    // The reset runs only when the timer actually reached the paused state.
    if(isPaused())
    linearTimer.resetTimer()
  }

  fun completeTimer() {
    resetTimer()
    listener?.onTimerFinished()
  }

  private fun updateProgressText() {
    // The text shows seconds left out of the total, while the bar shows seconds elapsed. For
    // example, 12 left of 30 gives text values 12 and 30 and a progress of 18.
    binding.txtCounter.text = context.getString(R.string.template_position_in_list, currentValue, totalSeconds)
    binding.progressBarExerciseTimer.progress = (totalSeconds - currentValue).toInt()
  }


  fun pause() {
    pauseTimer()
  }

  fun resume() {
    if (isPaused()) playTimer()
  }

  fun setNewTimer(timeInSeconds: Long) {
    // The previous timer is paused and reset before a new one replaces it.
    resetTimer()

    hasSendHalfEvent = false
    currentValue = timeInSeconds
    totalSeconds = timeInSeconds

    updateProgressText()

    binding.progressBarExerciseTimer.maxValue = timeInSeconds.toInt()
    binding.progressBarExerciseTimer.progress = 0

    linearTimer = LinearTimer.Builder()
      .linearTimerView(binding.lineartimerviewDummy)
      .duration(timeInSeconds * 1000)
      .timerListener(this)
      .getCountUpdate(LinearTimer.COUNT_DOWN_TIMER, 1000)
      .build()
    linearTimer.startTimer()
    binding.btnPlayPause.setImageResource(R.drawable.ic_pause_circle_filled_f)

  }

  fun reset() {
    resetTimer()
  }

  interface ProgressListener {
    fun onProgress(position: Int, total: Int)
  }

  fun setIntervalListener(intervalListener: IntervalListener?) {
    this.intervalListener = null
    intervalListener?.let {
      this.intervalListener = WeakReference(it)
    }
  }



}
