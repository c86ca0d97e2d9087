/*
 * A picker dialog for adding an exercise to a workout or editing an existing set, counting either
 * repetitions or seconds on one number picker. showForAdd or showForEdit loads the exercise data
 * and preset values, and one of them must run before any button is used, because
 * currentExerciseData is lateinit. Whether currentExercise is null decides what Save reports: a
 * new exercise through onAddExercise, or an edited set through onEditExerciseSet. Preview images
 * load asynchronously into a disposable bag, which is disposed when the view is detached and
 * replaced when it is attached again.
 */
package workout.fitness.health.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.AddingExercisePickerBinding
import app.util.EncryptedAssetLoader
import app.util.UiUtils
import app.workout.model.SessionSummary
import app.util.ExercisePair
import com.workout.femalefitness.R
import app.util.DisposableBag
import java.lang.ref.WeakReference
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO

class ViewExerciseAddDialog_Fitness : RelativeLayout {


    val LOG_TAG = ViewExerciseAddDialog_Fitness::class.java.simpleName
    /**
     * The reference is weak, so the dialog does not keep the listener alive, and any click after
     * the listener is gone is dropped.
     */
    private var listenerRef: WeakReference<ExerciseAddDialogListener>? = null
    val defaultRepetitionsPickerValue = 10
    /**
     * Tab positions on switchExerciseType; the selected tab decides whether the picker value
     * counts repetitions or seconds.
     */
    val REPETITIONS_INDEX = 0
    val ON_TIME_INDEX = 1
    private val binding: AddingExercisePickerBinding

    var currentExercise: SessionSummary? = null
    lateinit var currentExerciseData: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>
    var bag: DisposableBag = DisposableBag()
    private val imageLoader: EncryptedAssetLoader


    //region Constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        imageLoader = EncryptedAssetLoader.getInstance(getContext())

        binding = AddingExercisePickerBinding.inflate(LayoutInflater.from(getContext()),this)

        //region Append Listeners
        binding.btnCancel.setOnClickListener(this::onAddClicked)
        binding.btnPlayVideo.setOnClickListener(this::onVideoClicked)
        binding.btnAdd.setOnClickListener(this::onSaveClicked)
        //endregion
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        imageLoader = EncryptedAssetLoader.getInstance(getContext())

        binding = AddingExercisePickerBinding.inflate(LayoutInflater.from(getContext()),this)

        //region Append Listeners
        binding.btnCancel.setOnClickListener(this::onAddClicked)
        binding.btnPlayVideo.setOnClickListener(this::onVideoClicked)
        binding.btnAdd.setOnClickListener(this::onSaveClicked)
        //endregion
    }
    //endregion

    //region Base Methods
    private fun onSetup() {
    }


    private fun onAddClicked(view: View) {

        // Both constructors bind the cancel button to this handler, which reports onCancel.
        listenerRef?.get()?.onCancel()
    }
    private fun onVideoClicked(view: View) {
        // Passes the video Uri of the loaded exercise; the listener's parameter allows null.
        listenerRef?.get()?.onVideoPreview(currentExerciseData.first.videoUrl())
    }
    private fun onSaveClicked(view: View) {

        // The property is copied to a local because a mutable property cannot be smart-cast after
        // a null check.
        val exercise = currentExercise
        if (exercise != null) {

            submitEdited(exercise)

        } else {
            submitNew()
        }




    }

    private fun submitNew() {
        // Only one of the two counts is filled and the other is sent as 0. For example, a picker
        // value of 15 on the time tab gives onAddExercise(data, 0, 15).
        if (binding.switchExerciseType.selectedTab == REPETITIONS_INDEX) {
            listenerRef?.get()?.onAddExercise(currentExerciseData,binding.numberPicker.value,0)
        } else {
            listenerRef?.get()?.onAddExercise(currentExerciseData,0,binding.numberPicker.value)
        }
    }

    private fun submitEdited(currentExercise: SessionSummary) {
        // Splits the counts the same way as submitNew, but reports them against the edited
        // SessionSummary.
        if (binding.switchExerciseType.selectedTab == REPETITIONS_INDEX) {
            listenerRef?.get()?.onEditExerciseSet(currentExercise,binding.numberPicker.value,0)
        } else {
            listenerRef?.get()?.onEditExerciseSet(currentExercise,0,binding.numberPicker.value)
        }
    }

    private fun populateViews() {



        binding.txtDescription.text = currentExerciseData.second.description
        binding.txtExerciseName.text = currentExerciseData.second.localizedName

        // The image load is tied to bag, so it can be cancelled when the view is detached.
        imageLoader.loadImageAsync(WeakReference(binding.imgPreview),currentExerciseData.first.getUrlBaseOnSettings(),bag)
    }

    fun showForAdd(item: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>) {

        // Clearing currentExercise puts Save into add mode, and the picker resets to 10
        // repetitions.
        currentExercise = null
        currentExerciseData = item
        binding.numberPicker.value = defaultRepetitionsPickerValue
        binding.switchExerciseType.setSelectedTab(REPETITIONS_INDEX)
        binding.btnAdd.setText(R.string.button_titles_add)

        populateViews()
    }

    /**
     * Puts the stored entry back onto the picker. isTimeBased decides which count and which tab
     * are shown.
     */
    fun showForEdit(item: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>, exercise: SessionSummary ) {
        currentExerciseData = item
        // A non-null currentExercise routes Save to submitEdited.
        currentExercise = exercise

        if (exercise.isTimeBased) {
            binding.numberPicker.value = exercise.time
            binding.switchExerciseType.setSelectedTab(ON_TIME_INDEX)
        } else {
            binding.numberPicker.value = exercise.repetitions
            binding.switchExerciseType.setSelectedTab(REPETITIONS_INDEX)
        }


        binding.btnAdd.setText(R.string.button_titles_save)

        onSetup()
        populateViews()
    }
    //endregion

    //region Lifecycle
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A bag disposed in onDetachedFromWindow cannot be reused, so a fresh one is created when
        // the view returns to a window.
        if (UiUtils.isNullOrDisposed(bag)) {
            bag = DisposableBag()
        }
    }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UiUtils.disposeComposite(bag)
    }
    //endregion

    //region Getters & Setters
    fun setListener(listener: ExerciseAddDialogListener) {
        listenerRef = WeakReference(listener)
    }
    //endregion

    //region External Listener
    interface ExerciseAddDialogListener {
        /**
         * In every call from this view, one of repetitionsCount and timeSeconds is 0, depending on
         * the selected tab.
         */
        fun onAddExercise(data: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>, repetitionsCount: Int, timeSeconds: Int)
        fun onCancel()
        fun onVideoPreview(url: Uri?)
        fun onEditExerciseSet(currentExercise: SessionSummary, repetitionsCount: Int, timeSeconds: Int)
    }
    //endregion

}
