/*
 * Displays one exercise's name, description and preview image, with a play button that passes the
 * exercise's video Uri to a VideoUrlListener. It works in two modes. setupExercises hands over a
 * list and lets the position bar page through it via onPositionChanged, while showExercise shows a
 * single item and hides the bar. Images load asynchronously into a weak reference to the image
 * view and are tied to bag, which is disposed on detach and recreated on the next attach.
 */
package workout.fitness.health.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.ExerciseDetailBinding
import app.fitness.workout.WorkoutExercise
import app.util.EncryptedAssetLoader
import app.util.UiUtils
import com.workout.femalefitness.R
import app.util.DisposableBag
import java.lang.ref.WeakReference

class ViewExercisePreview_Fitness : RelativeLayout, ViewNextPreviousBar_Fitness.OnPositionChangeListener {


  private val binding: ExerciseDetailBinding
  lateinit var exercises: List<WorkoutExercise>
  var currentExercise: WorkoutExercise? = null
  val LOG_TAG: String = ViewNextPreviousBar_Fitness::class.java.simpleName
  var cipherHelper: EncryptedAssetLoader
  var listener: VideoUrlListener? = null
  var bag = DisposableBag()

  /**
   * exercises must already be set by setupExercises and newPosition must be a valid index into it,
   * or this line throws.
   */
  override fun onPositionChanged(newPosition: Int) {
    currentExercise = exercises[newPosition]
    currentExercise?.let { bindExercise(it) }


  }

  @JvmOverloads
  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
    cipherHelper = EncryptedAssetLoader.getInstance(getContext())
    LayoutInflater.from(this.context).inflate(R.layout.view_exercise_preview_fit, this, true)
    binding = ExerciseDetailBinding.bind(this.rootView)

    setBackgroundColor(context.resources.getColor(R.color.colorAccent))
    binding.btnPlayVideoFit.setOnClickListener { onVideoClicked() }
  }

  private fun onVideoClicked() {
    // Nothing happens when no exercise is shown yet or when no listener is set.
    currentExercise?.let {
      listener?.onVideoUrlSelected(it.exercise.videoUrl())
    }
  }

  fun setupExercises(exercises: List<WorkoutExercise>, currentPosition: Int, listener: VideoUrlListener?) {
    this.exercises = exercises
    binding.positionSelectionBar.listener = this
    binding.positionSelectionBar.setPosition(exercises.size, currentPosition)
    this.listener = listener

  }

  fun showExercise(item: WorkoutExercise, listener: VideoUrlListener?) {
    binding.positionSelectionBar.visibility = View.GONE
    this.listener = listener
    currentExercise = item
    bindExercise(item)

  }

  fun bindExercise(item: WorkoutExercise) {
    // The play button is shown only for items that have a video.
    UiUtils.setVisibleOrGone(binding.btnPlayVideoFit, item.hasVideo)

    binding.txtExerciseNameFit.text = item.localizedFields.localizedName
    binding.txtDescriptionFit.text = item.localizedFields.description

    val url = item.exercise.getUrlBaseOnSettings()
    cipherHelper.loadImageAsync(
      WeakReference(binding.imgPreviewFit), url, bag
    )


  }

  fun interface VideoUrlListener {
    fun onVideoUrlSelected(url: Uri?)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // A bag disposed in an earlier detach is replaced, so image loads started after reattaching
    // get a live bag to register with.
    if(UiUtils.isNullOrDisposed(bag)){
      bag = DisposableBag()
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    UiUtils.disposeComposite(bag)
  }


}
