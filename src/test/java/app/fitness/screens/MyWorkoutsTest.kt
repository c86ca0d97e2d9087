package app.fitness.screens

import android.database.sqlite.SQLiteConstraintException
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ExerciseListAdapter
import app.workout.model.NamedEntry
import app.workout.model.SessionSummary
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker
import com.workout.femalefitness.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testutil.TestApp
import testutil.TestApp.settle
import vd.MainViewModel
import workout.fitness.health.activities.ActivityMain_Fitness

@RunWith(RobolectricTestRunner::class)
class MyWorkoutsTest {

    private lateinit var controller: ActivityController<ActivityMain_Fitness>
    private lateinit var main: ActivityMain_Fitness

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container_fit)

    private fun <T : View> view(id: Int): T = screen()!!.requireView().findViewById(id)

    private fun click(id: Int) {
        view<View>(id).performClick()
        settle()
    }

    private fun row(listId: Int, position: Int): View {
        val list = view<RecyclerView>(listId)
        list.scrollToPosition(position)
        settle { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    @Before
    fun setUp() {
        TestApp.start()
        controller = Robolectric.buildActivity(ActivityMain_Fitness::class.java).setup()
        main = controller.get()
        settle { screen() is WorkoutBlocksFragment }
    }

    @After
    fun tearDown() = TestApp.end(controller)

    private fun addExercise(position: Int, tab: Int, amount: Int) {
        row(R.id.view_all_exercise_picker_fit, position).performClick()
        settle()
        view<SwitchMultiButton>(R.id.switch_exercise_type).setSelectedTab(tab)
        view<ScrollableNumberPicker>(R.id.number_picker_horizontal_fit).value = amount
        click(R.id.btn_add_fit)
    }

    @Test
    fun buildSaveOpenAndStartAWorkoutOfOnesOwn() {
        click(R.id.btn_create_my_workout)
        settle { screen() is MyWorkoutListFragment }
        click(R.id.fab_add_fit)
        view<EditText>(R.id.edit_workout_name_fit).setText("Mine")
        click(R.id.btn_save_fit)
        settle { screen() is WorkoutConstructorFragment && view<RecyclerView>(R.id.view_all_exercise_picker_fit).adapter!!.itemCount == 5 }

        addExercise(0, 0, 12) // Jumping jacks, 12 times
        addExercise(2, 1, 30) // Plank, 30 s
        main.onBackPressedDispatcher.onBackPressed()
        settle()
        val exercises = view<RecyclerView>(R.id.recycler_list)
        (exercises.adapter as ExerciseListAdapter).onItemMove(0, 1)
        row(R.id.recycler_list, 1).findViewById<View>(R.id.btn_delete_fit).performClick()
        settle()
        assertEquals(1, exercises.adapter!!.itemCount)
        click(R.id.btn_save_fit)

        settle { screen() is MyWorkoutListFragment && view<RecyclerView>(R.id.recycler_list).adapter!!.itemCount == 1 }
        val listed = row(R.id.recycler_list, 0)
        assertEquals(main.getString(R.string.my_workout_list_exercises_in_workout, 1), listed.findViewById<TextView>(R.id.txt_number_of_exercises_fit).text)
        listed.performClick()
        settle { screen() is MyWorkoutFragment }
        click(R.id.btn_start_fit)
        settle { screen() is FragmentDoingWorkout }
    }

    @Test
    fun namesAreUniqueAndSavingReplacesTheExercises() {
        val dao = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider().database.exerciseDao()
        val entry = NamedEntry("Mine")
        entry.sortOrder = io { dao.createNewWorkout(entry) }
        val refused = runCatching { io { dao.createNewWorkout(NamedEntry("Mine")) } }.exceptionOrNull()
        assertTrue(refused is SQLiteConstraintException)

        fun exercise(name: String, order: Int) = SessionSummary().apply { label = name; sets = order; endTime = entry.sortOrder }
        io { dao.saveWorkout(entry, listOf(exercise("squats", 1), exercise("plank", 2))) }
        io { dao.saveWorkout(entry, listOf(exercise("lunges", 1))) }
        assertEquals(listOf("lunges"), io { dao.getWorkoutByName("Mine").blockingGet() }.exercises.map { it.label })
    }
}
