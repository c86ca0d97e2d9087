/*
 * Lists the saved custom workouts and routes the user's actions to the workout dao. resumeContent
 * subscribes to the dao's workouts and pushes each emission to the adapter and the name dialog.
 * The FAB and the popup's Rename item both open the same inline name dialog, and renamed records
 * which of the two opened it. onSubmit then either renames that workout or creates a new one and
 * opens its builder.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MyWorkoutsAdapter
import app.binding.FragmentListWithFabBinding
import app.database.WorkoutSession
import app.workout.model.NamedEntry
import com.workout.femalefitness.R
import io.reactivex.android.schedulers.AndroidSchedulers
import workout.fitness.health.views.ViewDialogEnterWorkoutName_Fitness

/**
 * One's own workouts: open one, or edit, rename or delete it; a new one is named first and then
 * built.
 */
class MyWorkoutListFragment : RecyclerFragment(), MyWorkoutsAdapter.WorkoutListener,
    ViewDialogEnterWorkoutName_Fitness.EnterWorkoutNameListener {

    private var _binding: FragmentListWithFabBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is cleared in onDestroyView.
     */
    private val binding: FragmentListWithFabBinding get() = _binding!!
    /**
     * Set in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var nameDialog: ViewDialogEnterWorkoutName_Fitness

    /**
     * Created with the fragment and kept across view recreations; this fragment is its listener
     * for clicks and edits.
     */
    private val adapter = MyWorkoutsAdapter(this)

    /** The workout being renamed; null while a new one is named. */
    private var renamed: WorkoutSession? = null

    override fun getLayoutId(): Int = R.layout.fragment_my_workout_list_fit

    override fun getRecyclerView(): RecyclerView = binding.recyclerList

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_my_workout_list_fit, container, false)
        _binding = FragmentListWithFabBinding.bind(root)
        // The dialog is a view inside this layout, not a separate window, so showing and hiding it
        // is only a visibility change.
        nameDialog = root.findViewById(R.id.view_enter_workout_name_fit)
        nameDialog.setListener(this)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPrepared() {
        super.onPrepared()
        // Null marks a new workout, so onSubmit creates one instead of renaming.
        binding.fabAdd.setOnClickListener { showNameDialog(null) }
    }

    override fun resumeContent() {
        pauseDisposables.add(
            dataProvider.database.myWorkoutDao().getWorkouts()
                // Sorted off the main thread, as the workout screen sorts its own.
                .doOnNext { workouts -> workouts.forEach { it.sortExercises() } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ workouts ->
                    adapter.setWorkouts(workouts)
                    // The dialog gets its own mutable copy of the emitted list.
                    nameDialog.setData(workouts.toMutableList())
                }, { Log.w(tag, it) })
        )
    }

    override fun isBackEnabled(): Boolean {
        // While the dialog is open, back closes it the way Cancel does and returns false so the
        // screen stays. Otherwise back is allowed.
        if (nameDialog.visibility == View.VISIBLE) {
            onCancel()
            return false
        }
        return true
    }

    private fun showNameDialog(workout: WorkoutSession?) {
        // Set every time before the dialog shows, so onSubmit never sees a value left over from an
        // earlier rename or cancel.
        renamed = workout
        // Gives an empty field for a new workout and the current name when renaming.
        nameDialog.binding.edtWorkoutName.setText(workout?.workout?.name ?: "")
        nameDialog.visibility = View.VISIBLE
    }

    override fun onWorkoutClicked(workout: WorkoutSession) {
        openMyWorkout(workout)
    }

    override fun onWorkoutEdit(view: View, workout: WorkoutSession) {
        // Built for each edit request and anchored to the row's view. The order values 0, 1 and 2
        // fix the item order Edit, Rename, Delete.
        val menu = PopupMenu(view.context, view)
        menu.menu.add(0, R.id.menu_edit, 0, R.string.my_workout_list_edit)
        menu.menu.add(0, R.id.menu_rename, 1, R.string.my_workout_list_rename)
        menu.menu.add(0, R.id.menu_delete, 2, R.string.my_workout_list_delete)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_edit -> goToMyWorkoutBuilder(workout)
                R.id.menu_rename -> showNameDialog(workout)
                // Only a failure is acted on, by showing the default error message.
                R.id.menu_delete -> pauseDisposables.add(
                    dataProvider.database.myWorkoutDao().deleteWorkoutAsync(workout.workout)
                        .subscribe({}, { showErrorMessage(R.string.default_error) })
                )
            }
            // Returns true for any item, so the click counts as handled.
            true
        }
        menu.show()
    }

    override fun onSubmit(value: String) {
        // The dialog and the keyboard close before the save starts, whether or not it succeeds.
        nameDialog.visibility = View.GONE
        host?.hideKeyboard()
        val dao = dataProvider.database.myWorkoutDao()
        val workout = renamed
        // Non-null only when the dialog was opened from Rename. The existing entry and the new
        // name go to the dao, and nothing is opened afterwards.
        if (workout != null) {
            pauseDisposables.add(dao.updateWorkoutAsync(workout.workout, value)
                .subscribe({}, { showErrorMessage(R.string.default_error) }))
            return
        }
        val entry = NamedEntry(value)
        // The new entry gets the id the dao returns before it is wrapped in a WorkoutSession, so
        // the builder opens the row just created.
        pauseDisposables.add(dao.createNewWorkoutAsync(entry).subscribe({ id ->
            entry.id = id
            goToMyWorkoutBuilder(WorkoutSession().apply { this.workout = entry }, true)
        }, { showErrorMessage(R.string.default_error) }))
    }

    override fun onCancel() {
        nameDialog.visibility = View.GONE
        // Closing leaves renamed as it is; the next showNameDialog overwrites it.
        host?.hideKeyboard()
    }

    companion object {
        /**
         * Empty arguments; this screen reads nothing from them.
         */
        fun args(): Bundle = Bundle()
    }
}
