/*
 * Drives the user's own-workout screens through the main activity and checks the data layer behind
 * them. The helpers from the base test class (`click`, `view`, `row`, `rows`, `screen`) act on
 * whatever fragment is showing, and `settle` waits for a condition to hold. `io` runs data-access
 * calls off the main thread. The first test builds a workout through the UI, then saves, opens and
 * starts it. The second test checks the data rules directly. The third edits a stored workout and
 * checks that the saved order comes back both on the detail screen and in the constructor.
 */
package app.fitness.screens

import android.database.sqlite.SQLiteConstraintException
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.adapters.EmptyMessageAdapter
import app.adapters.ExerciseListAdapter
import app.fitness.workout.WorkoutExercise
import app.workout.model.NamedEntry
import app.workout.model.SessionSummary
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker
import com.workout.femalefitness.R
import lib.kingja.switchbutton.SwitchMultiButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import testutil.MainScreenTest
import testutil.TestApp.io
import testutil.TestApp.settle
import vd.MainViewModel

@RunWith(RobolectricTestRunner::class)
class MyWorkoutsTest : MainScreenTest() {

    /**
     * Picks the exercise at `position` in the picker and sets the switch tab and amount before
     * adding. Judging by the calls below, tab 0 sets a count (12 times) and tab 1 sets a duration
     * (30 s). The picker stays open after adding.
     */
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
        // Waiting for five rows in the exercise picker makes sure the catalogue has loaded before
        // any row is clicked.
        settle { screen() is WorkoutConstructorFragment && view<RecyclerView>(R.id.view_all_exercise_picker_fit).adapter!!.itemCount == 5 }

        addExercise(0, 0, 12) // Jumping jacks, 12 times
        // the picker's own back button returns to the workout, which keeps what was added
        click(R.id.btn_back_all_exercises_list_fit)
        assertTrue(screen() is WorkoutConstructorFragment && view<View>(R.id.all_exercises_list_view_fit).visibility == View.GONE)
        assertEquals(1, rows(R.id.recycler_list))
        click(R.id.fab_add_fit)
        addExercise(2, 1, 30) // Plank, 30 s
        // With the picker open after the second add, a system back press closes only the picker
        // and leaves the constructor showing.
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
        // The count line is built from a format resource with the number of exercises, so it is
        // compared against the same resource formatted with 1.
        assertEquals(main.getString(R.string.my_workout_list_exercises_in_workout, 1), listed.findViewById<TextView>(R.id.txt_number_of_exercises_fit).text)
        listed.performClick()
        settle { screen() is MyWorkoutFragment }
        click(R.id.btn_start_fit)
        settle { screen() is FragmentDoingWorkout }
    }

    @Test
    fun namesAreUniqueAndSavingReplacesTheExercises() {
        // The DAO comes from the activity's view model, so these writes reach the same database
        // the screens read.
        val dao = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider().database.myWorkoutDao()
        val entry = NamedEntry("Mine")
        entry.id = io { dao.createNewWorkout(entry) }
        // A second workout with an existing name must be refused by the database with a constraint
        // error, not stored twice. `runCatching` captures the exception so it can be checked.
        val refused = runCatching { io { dao.createNewWorkout(NamedEntry("Mine")) } }.exceptionOrNull()
        assertTrue(refused is SQLiteConstraintException)

        fun exercise(name: String, order: Int) = SessionSummary().apply { this.name = name; orderNumber = order; myWorkoutId = entry.id }
        io { dao.saveWorkout(entry, listOf(exercise("squats", 1), exercise("plank", 2))) }
        // Saving again with one exercise must replace the earlier two rather than add to them, so
        // only "lunges" is read back by name.
        io { dao.saveWorkout(entry, listOf(exercise("lunges", 1))) }
        assertEquals(listOf("lunges"), io { dao.getWorkoutByName("Mine").blockingGet() }.exercises.map { it.name })
    }

    @Test
    fun anEditedWorkoutShowsWhatWasSavedInItsOrder() {
        val dao = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider().database.myWorkoutDao()
        val entry = NamedEntry("Mine")
        entry.id = io { dao.createNewWorkout(entry) }
        // Four exercises are stored with order numbers 1 to 4, matching their list order, each
        // with 10 repetitions.
        io { dao.saveWorkout(entry, listOf("lunges", "squats", "push_ups", "plank").mapIndexed { i, name -> SessionSummary().apply { this.name = name; orderNumber = i + 1; myWorkoutId = entry.id; repetitions = 10 } }) }
        // The list adapter holds `SessionSummary` items on the detail screen and `WorkoutExercise`
        // items in the constructor. The helper reads the name from whichever type each item is.
        fun names() = (view<RecyclerView>(R.id.recycler_list).adapter as EmptyMessageAdapter).getItems().map { (it as? SessionSummary)?.name ?: (it as WorkoutExercise).exercise.name }

        click(R.id.btn_create_my_workout)
        settle { screen() is MyWorkoutListFragment && rows(R.id.recycler_list) == 1 }
        row(R.id.recycler_list, 0).performClick()
        settle { screen() is MyWorkoutFragment && names() == listOf("lunges", "squats", "push_ups", "plank") }
        // The edit action is reached through the toolbar menu on the detail screen.
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_edit, 0)
        settle { screen() is WorkoutConstructorFragment && names().size == 4 }
        // Lunges dragged to the bottom, then the plank deleted
        val builder = view<RecyclerView>(R.id.recycler_list).adapter as ExerciseListAdapter
        (0..2).forEach { builder.onItemMove(it, it + 1) }
        row(R.id.recycler_list, 2).findViewById<View>(R.id.btn_delete_fit).performClick()
        click(R.id.btn_save_fit)

        val saved = listOf("squats", "push_ups", "lunges")
        settle { screen() is MyWorkoutFragment }
        settle { names() == saved }
        main.onBackPressedDispatcher.onBackPressed()
        settle { screen() is MyWorkoutListFragment }
        // Row 0 here is the list entry, and its edit button opens a popup menu. The latest
        // shadowed popup is used to pick the edit action, which must open the constructor with the
        // saved order.
        row(R.id.recycler_list, 0).findViewById<View>(R.id.btn_edit_fit).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(R.id.menu_edit, 0)
        settle { screen() is WorkoutConstructorFragment }
        assertEquals(saved, names())
    }
}

