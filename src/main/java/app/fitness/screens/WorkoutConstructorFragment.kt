/*
 * Screen for editing a workout's exercise list, built from a WorkoutSession passed in the
 * arguments. Its exercises are copied into selectedExercises. That list is shown, changed by add,
 * edit and remove actions, then renumbered and written through the DAO on save. The Mode field
 * records which panel is up: the workout list, the full exercise picker, or the add or edit
 * dialog. isBackEnabled uses it to step back one panel at a time. Each resumeContent loads the
 * exercise catalogue, and sortExercises both sorts it for the picker and stores exerciseMap, the
 * name-keyed lookup that onItemClick and the list adapter use.
 */
package app.fitness.screens

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ExerciseBuildAdapter
import app.adapters.ExerciseListAdapter
import app.binding.WorkoutConstructorBinding
import app.database.WorkoutSession
import app.workout.model.NamedEntry
import app.workout.model.SessionSummary
import com.workout.femalefitness.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.touch.ExerciseDragCallback
import app.touch.ImagePickListener
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import workout.fitness.health.views.ViewExerciseAddDialog_Fitness

class WorkoutConstructorFragment: RecyclerFragment(),
    ExerciseBuildAdapter.ExerciseSelectListener, ExerciseListAdapter.ExerciseActionListener,
    ViewExerciseAddDialog_Fitness.ExerciseAddDialogListener, ImagePickListener {

    /**
     * Each show or reset method sets this together with the panel visibility, so mode always names
     * the panel last shown.
     */
    enum class Mode {
        MY_WORKOUT,
        EXERCISES,
        SINGLE_EXERCISE_ADDING,
        SINGLE_EXERCISE_EDIT
    }

    /**
     * Read once in loadContent and then cleared, so the picker opens automatically only the first
     * time content loads.
     */
    private var openExercises = false
    private var _binding: WorkoutConstructorBinding? = null
    /**
     * Set in setupItemTouchHelper during onPrepared; a drag started before that throws.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper

    private var mode: Mode = Mode.MY_WORKOUT
    private var adapter = ExerciseListAdapter(this, this, R.string.no_data_my_workout_exercises)

    private var workoutExerciseItems = ArrayList<SessionSummary>()
    private var myWorkout: WorkoutSession = WorkoutSession()
    /**
     * Starts as a new mutable list holding the same entry objects as myWorkout.exercises, so edits
     * to an entry change both, while adds and removes change only this list.
     */
    private var selectedExercises: MutableList<SessionSummary> = ArrayList()
    /**
     * Only sortExercises assigns this. onItemClick looks entries up in it by name, so it is empty
     * until the exercise load finishes.
     */
    private var exerciseMap = hashMapOf<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>()
    private var allExercises: List<Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>> = ArrayList()

    override fun getRecyclerView(): RecyclerView {
        return binding.exercisesRecyclerView
    }

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        mItemTouchHelper.startDrag(viewHolder)
    }
    override fun onEditClick(item: SessionSummary)
    {
        if (selectedExercises.contains(item))
        {
            selectedExercises.remove(item)
            refreshExerciseList()
        }
    }
    override fun onPrepared() {
        super.onPrepared()
        setupToolbar()
        setupItemTouchHelper()
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        binding.allExercisePicker.exercisesAdapter.setListener(this)
        binding.addExerciseDialog.setListener(this)
        binding.addExerciseButton.setOnClickListener{
            onAddExerciseRequested()
        }

        binding.saveButton.setOnClickListener{
            saveWorkout()
        }

        binding.cancelButton.setOnClickListener {
            onBackClicked()
        }
    }

    private fun onAddExerciseRequested() {
        showExerciseList()
    }

    private fun onBackClicked() {
        host?.goBack()
    }

    private val binding: WorkoutConstructorBinding
        get() = _binding!!

    private fun setupItemTouchHelper() {
        val dragCallback = ExerciseDragCallback(adapter)
        mItemTouchHelper = ItemTouchHelper(dragCallback)
        mItemTouchHelper.attachToRecyclerView(binding.exercisesRecyclerView)
    }

    private fun updateToolbarTitle() {
        binding.toolbar.setTitle(myWorkout.workout.name)
    }

    private fun saveWorkout(){
        // Number the exercises by their current position, starting at 1
        var i=1
        for(exercise in selectedExercises)
            exercise.orderNumber = i++

        if (myWorkout.workout.id>0) {
            saveWorkoutAsync(myWorkout.workout, selectedExercises)
        }
        else {
            showErrorMessage(R.string.default_error)
            navigateBack()
        }

    }

    fun setupToolbar() {
        binding.allExercisesToolbar.title = getString(R.string.my_workout_list_exercises_list_title)
        binding.backButton.setOnClickListener{
            resetToWorkoutView()
        }
    }

    private fun showExerciseList() {
        mode = Mode.EXERCISES
        binding.addExerciseButton.hide()
        binding.listContainer.visibility = View.VISIBLE
        binding.addExerciseDialog.visibility = View.GONE
    }

    private fun showAddSingleExercise(item: Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>) {
        mode = Mode.SINGLE_EXERCISE_ADDING
        binding.addExerciseDialog.showForAdd(item)
        binding.listContainer.visibility = View.GONE
        binding.addExerciseDialog.visibility = View.VISIBLE
    }

    private fun showEditSingleExercise(item: Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>, exercise: SessionSummary) {
        mode = Mode.SINGLE_EXERCISE_EDIT
        binding.addExerciseDialog.showForEdit(item, exercise)
        binding.listContainer.visibility = View.GONE
        binding.addExerciseDialog.visibility = View.VISIBLE
    }

    private fun saveWorkoutAsync(item: NamedEntry, list: List<SessionSummary>) {
        // The DAO call runs on the io scheduler and its result is handled on the main thread. Only
        // a result of at least 1 with no error counts as saved, so a result of 0 shows the failure
        // message and keeps the screen open.
        pauseDisposables.add(
            Single.fromCallable { dataProvider.database.myWorkoutDao().saveWorkout(item, list) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { result, e ->
                if (e == null && result >= 1) {
                    navigateBack()
                } else {
                    showMessage("Could not create new workout. " + e?.localizedMessage)
                }
            })
    }

    override fun onCancel() {
        // Cancel from either dialog returns to the picker, not to the workout list.
        showExerciseList()
    }

    override fun onVideoPreview(uri: Uri?) {
        handleVideoLink(uri)
    }
    /**
     * Also replaces exerciseMap as a side effect, before observeOn, so the map is set on whatever
     * thread getExercises emits on. Sorting is ascending by localized name, e.g. "Squat" and
     * "Lunge" become Lunge, Squat.
     */
    fun sortExercises(map: HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>): List<Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>> {
        exerciseMap = map
        val exercises = map.values.toMutableList()

        return exercises.sortedBy { it.second.localizedName }
    }

    /**
     * Entries whose name has no key in exerciseMap are ignored, including any tapped before the
     * exercises load.
     */
    override fun onItemClick(item: SessionSummary) {
        val pair = exerciseMap[item.name]
        if (pair != null) {
            showEditSingleExercise(pair, item)
        }
    }

    fun refreshExerciseList() {
        // Passes the live selectedExercises list, so adds made since the last call show only after
        // this runs.
        adapter.setItems(selectedExercises)
    }
    fun resetToWorkoutView() {
        mode = Mode.MY_WORKOUT
        binding.listContainer.visibility = View.GONE
        binding.addExerciseDialog.visibility = View.GONE
        binding.addExerciseButton.show()
        refreshExerciseList()
    }

    /**
     * Returns true only in MY_WORKOUT. Otherwise it steps back one panel itself and returns false:
     * the add dialog goes back to the picker, and the picker or edit dialog goes back to the
     * workout list.
     */
    override fun isBackEnabled(): Boolean {
        if (mode == Mode.SINGLE_EXERCISE_ADDING) {
            showExerciseList()
            return false
        }
        if (mode == Mode.EXERCISES || mode == Mode.SINGLE_EXERCISE_EDIT) {
            resetToWorkoutView()
            return false
        }
        return true
    }

    /**
     * A successful read returns early. Null arguments or a failed cast fall through to the error
     * message and navigateBack, leaving myWorkout as the empty default.
     */
    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            try {
                myWorkout = arguments.getSerializable("MyWorkout") as WorkoutSession
                openExercises = arguments.getBoolean("OpenExercises", false)
                selectedExercises = myWorkout.exercises.toMutableList()
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        showErrorMessage(R.string.default_error)
        navigateBack()
    }

    override fun loadContent() {
        super.loadContent()
        updateToolbarTitle()
        refreshExerciseList()
        if (openExercises) {
            showExerciseList()
            openExercises = false
        }
    }

    /**
     * Changes the entry in place; the redraw in resetToWorkoutView shows the new values.
     */
    override fun onEditExerciseSet(exercise: SessionSummary, repetitions: Int, time: Int) {
        exercise.repetitions = repetitions
        exercise.time = time
        resetToWorkoutView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WorkoutConstructorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun resumeContent() {
        super.resumeContent()
        // Subscribes again on every resume. On success it stores the sorted list, gives
        // exerciseMap to the list adapter and fills the picker. Any error or null list shows a
        // message and leaves the screen.
        pauseDisposables.add(
            dataProvider.getExercises().map { map: HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>> -> sortExercises(map) }.observeOn(AndroidSchedulers.mainThread()).subscribe { list: List<Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>?, e: Throwable? ->
                if (e == null && list != null) {
                    allExercises = list
                    adapter.setWorkoutMap(exerciseMap)
                    binding.allExercisePicker.exercisesAdapter.setItems(allExercises)
                } else {
                    showMessage("Couldn't load exercises")
                    navigateBack()
                }
            })
    }

    override fun cancelPendingWork() {
        // Only calls the base implementation.
        super.cancelPendingWork()
    }

    override fun onExerciseSelected(item: Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>) {
        showAddSingleExercise(item)
    }

    /**
     * The name is the exercise name, the same key onItemClick uses to reopen it. The new entry is
     * not shown in the workout list until resetToWorkoutView refreshes it; the picker stays open
     * for further adds.
     */
    override fun onAddExercise(item: Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>, repetitions: Int, time: Int) {
        val exercise = SessionSummary()
        exercise.name = item.first.name
        exercise.repetitions = repetitions
        exercise.time = time
        exercise.myWorkoutId = myWorkout.workout.id
        selectedExercises.add(exercise)
        showMessage(getString(R.string.my_workout_list_exercise_added, item.second.localizedName))
        showExerciseList()
    }

    override fun getLayoutId(): Int = R.layout.fragment_workout_constructor_fit

    private val tag = WorkoutConstructorFragment::class.java.simpleName

    companion object
}
