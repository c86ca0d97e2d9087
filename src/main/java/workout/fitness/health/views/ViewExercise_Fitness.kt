/*
 * Shows the current exercise of a workout and switches between two controls: a time bar for
 * time-based exercises and a done bar for repetition ones. setData supplies the list, then
 * bindExercise fills in the name, the image and the matching control for one index. The
 * ExerciseListener set here is passed to both bars, so either bar's callbacks reach the same
 * listener. An index past the end of the list also ends through onTimerFinished.
 */
package workout.fitness.health.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.ViewExerciseBinding
import app.fitness.workout.WorkoutExercise
import app.util.EncryptedAssetLoader
import app.util.ListUtils
import app.util.UiUtils
import com.workout.femalefitness.R
import app.util.DisposableBag
import java.lang.ref.WeakReference
import app.listeners.IntervalListener

class ViewExercise_Fitness : RelativeLayout {

  var listener: ExerciseListener? = null
    set(value) {
      field = value
      binding.doneBar.listener = value
      binding.timeBar.listener = value
    }

  private val binding: ViewExerciseBinding
  private var exercises: List<WorkoutExercise> = ArrayList()
  val cipherHelper: EncryptedAssetLoader
  private var accentColor: Int

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    cipherHelper = EncryptedAssetLoader.getInstance(getContext())
    binding = ViewExerciseBinding.inflate(LayoutInflater.from(this.context), this, true)
    accentColor = UiUtils.getAccentColor(getContext())
  }

  private fun buildExerciseText(exercise: WorkoutExercise): SpannableString {
    val repText = getContext().getString(R.string.template_repetitions_multiplier, exercise.getRepetitionCount())

    val fullText = exercise.localizedFields.localizedName + " " + repText

    val spannableString = SpannableString(fullText)
    // The span covers only the repetition text at the end. For the name "Squat" and a 3-character
    // rep text, fullText has 9 characters, so characters 6 to 9 take the accent color.
    val startIndex = fullText.length - repText.length
    val endIndex = fullText.length
    spannableString.setSpan(
      ForegroundColorSpan(accentColor),
      startIndex,
      endIndex,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannableString
  }


  fun pauseTimer() {
    binding.timeBar.pause()
  }

  fun resumeTimer() {
    binding.timeBar.resume()
  }


  fun bindExercise(position: Int, disposeBag: DisposableBag) {
    // Before setData is called the list is empty, so every position lands here and the listener is
    // told the timer finished.
    if (ListUtils.isIndexOutOfBounds(exercises, position)) {
      listener?.onTimerFinished()
      return
    }

    val item = this.exercises[position]
    if (item.isTimeBased) {
      binding.timeBar.visibility = View.VISIBLE
      binding.doneBar.visibility = View.GONE

      // item.time is passed as seconds, and the new timer starts at once.
      binding.timeBar.setNewTimer(item.time.toLong())
      binding.txtExerciseName.text = (item.localizedFields.localizedName)
    }
    else {

      binding.timeBar.visibility = View.GONE
      // Resetting the hidden time bar pauses any countdown left over from an earlier time-based
      // exercise.
      binding.timeBar.reset()
      binding.doneBar.visibility = View.VISIBLE
      binding.doneBar.updateButtons(position, this.exercises.size)
      binding.txtExerciseName.text = buildExerciseText(item)
    }


    cipherHelper.loadImageAsync(
      WeakReference(binding.imgExercise), item.exercise.getUrlBaseOnSettings(), disposeBag
    )
  }


  override fun onDetachedFromWindow() {
    // Pausing on detach halts the countdown, and any exception is printed, so
    // super.onDetachedFromWindow is still reached.
    try {
      pauseTimer()
    } catch (exception: Exception) {
      exception.printStackTrace()
    }
    super.onDetachedFromWindow()
  }

  fun setCountDownListener(intervalListener: IntervalListener?) {
    binding.timeBar.setIntervalListener(intervalListener)
  }

  fun setData(data: List<WorkoutExercise>) {
    this.exercises = data
  }

  fun setProgressListener(listener: ViewExerciseTimeBar_Fitness.ProgressListener) {
    this.binding.timeBar.progressListener = listener
  }

  interface ExerciseListener {
    fun onPrevious()
    fun onTimerFinished()
    fun onRestComplete()
  }

}
