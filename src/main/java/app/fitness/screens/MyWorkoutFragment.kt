/*
 * Shows one saved workout and its exercises, with a toolbar edit action and a button that starts
 * the workout. readArguments deserializes the session first. onFreshStart and resumeContent then
 * re-query it by name and sort its exercises off the main thread. Only after that is the exercise
 * catalog fetched and combined with the session into list rows. Each subscription goes into
 * pauseDisposables, and a failure at either load step shows a message and navigates back.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.workout.femalefitness.R

import app.database.WorkoutSession

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.binding.MyWorkoutFragmentBinding

import app.adapters.WorkoutExercisesAdapter
import app.fitness.workout.WorkoutExercise
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO

class MyWorkoutFragment : RecyclerFragment(), WorkoutExercisesAdapter.OnExerciseClickListener {

    private var _binding: MyWorkoutFragmentBinding? = null
    /**
     * Non-null view of the binding, valid only between onCreateView and onDestroyView; reading it
     * at any other time throws from the !! check.
     */
    private val binding: MyWorkoutFragmentBinding get() = _binding!!

    private val tag = MyWorkoutFragment::class.java.simpleName

    /**
     * Starts as an empty session and is replaced first by the argument and later by the database
     * copy, whose name drives each reload.
     */
    private var workout: WorkoutSession = WorkoutSession()
    private var exercises: List<WorkoutExercise> = ArrayList()
    /**
     * Created once with the fragment and returned from createDefaultAdapter, so the same instance
     * and its rows outlive a recreated view.
     */
    private var adapter: WorkoutExercisesAdapter = WorkoutExercisesAdapter(
        this,
        R.string.no_data_my_workout_exercises
    )

    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerList
    }

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onPrepared() {
        super.onPrepared()
        setupToolbar()
        binding.btnStartFit.setOnClickListener {
            addExerciseClicked()
        }
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.inflateMenu(R.menu.fragment_my_workout_f)
        toolbar.setOnMenuItemClickListener {
            onMenuItemClick(it)
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the edit item reports the click as consumed; every other id, home included, returns
        // false.
        when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
            }

            R.id.menu_edit -> {
                editWorkout()
                return true
            }
        }

        return false
    }

    private fun editWorkout() {
        goToMyWorkoutBuilder(workout)
    }

    /**
     * Looks the workout up by the name of the session currently held, so readArguments must have
     * set it first; the lookup and the sort in prepareWorkout run on the io scheduler and the
     * result arrives on the main thread.
     */
    private fun loadWorkout() {
        val disposable = dataProvider
            .database
            .myWorkoutDao()
            .getWorkoutByName(workout.workout.name)
            .subscribeOn(Schedulers.io())
            .map {
                prepareWorkout(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                onWorkoutLoaded(res)
            }, { throwable ->
                onWorkoutError(throwable)
            })
        pauseDisposables.add(disposable)
    }

    private fun prepareWorkout(workout: WorkoutSession): WorkoutSession {
        workout.sortExercises()
        return workout
    }

    private fun onWorkoutLoaded(res: WorkoutSession) {
        // The session is stored before loadExercises because mapExercises reads the workout field
        // when building rows.
        workout = res
        loadExercises()
    }

    private fun onWorkoutError(throwable: Throwable) {
        Log.w(tag, throwable)
        showMessage("Could not update workout")
        cancelPendingWork()
        navigateBack()
    }

    private fun loadExercises() {
        // No subscribeOn is set, so fetching and mapping happen on whatever thread getExercises
        // emits on; only the result handling moves to the main thread.
        val exercisesDisposable = dataProvider.getExercises()
            .map {
                mapExercises(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { mappedExercises, throwable ->
                onExercisesLoaded(mappedExercises, throwable)
            }
        pauseDisposables.add(exercisesDisposable)
    }

    private fun mapExercises(map: HashMap<String, Pair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>): List<WorkoutExercise> {
        return buildExerciseItems(map, workout)
    }

    private fun onExercisesLoaded(
        mappedExercises: List<WorkoutExercise>?,
        throwable: Throwable?
    ) {
        // An error or a missing list both end the screen with a message instead of leaving an
        // empty list.
        if (throwable != null || mappedExercises == null) {
            showMessage("Couldn't load exercises")
            navigateBack()
            return
        }
        exercises = mappedExercises
        adapter.setExercises(exercises)
    }

    private fun addExerciseClicked() {
        startWorkout(workout)
    }


    override fun onItemClick(position: Int) {
        // The position is used against exercises, which holds the same list handed to the adapter,
        // so the two stay in step.
        showExercisePreviewDialog(position, exercises)
    }

    override fun onFreshStart() {
        super.onFreshStart()
        loadWorkout()
    }

    override fun readArguments(arguments: Bundle?) {
        if (arguments != null) {
            try {
                // A missing key or a value of another type makes the cast throw; the stack trace
                // is printed and control falls through to the error message and back navigation,
                // just as for null arguments.
                workout = arguments.getSerializable("MyWorkout") as WorkoutSession
                return
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        showErrorMessage(R.string.default_error)
        navigateBack()
    }

    override fun loadContent() {
        super.loadContent()
        binding.toolbar.title = workout.workout.name
        // Pending work is cancelled before resumeContent starts a fresh workout load.
        cancelPendingWork()
        resumeContent()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = MyWorkoutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun resumeContent() {
        super.resumeContent()
        loadWorkout()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_workout_fit
    }

    companion object
}
