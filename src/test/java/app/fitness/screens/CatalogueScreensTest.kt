/*
 * Drives the main activity through MainScreenTest's helpers. rows, row and view read the current
 * screen, screen returns the top fragment, settle idles until its condition holds, and io runs a
 * block off the main thread. The tests cover the home list from the server's blocks, a plan with
 * its exercise preview, a program whose done days come from the database, the premium redirect and
 * ProgramDataHolder's counting. They end with the field parsing of WorkoutPlan and
 * WorkoutsBlockDTO.
 */
package app.fitness.screens

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProgramsAdapter
import app.fitness.workout.WorkoutProgram
import app.util.BodyPart
import app.util.Difficulty
import app.workout.model.ProgramWorkout
import com.workout.femalefitness.R
import fd.Navigator.Destination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testutil.MainScreenTest
import testutil.TestApp.io
import testutil.TestApp.settle
import workout.fitness.health.retrofit.models.ProgramsDTO
import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO
import workout.fitness.health.views.ViewExercisePreview_Fitness

@RunWith(RobolectricTestRunner::class)
class CatalogueScreensTest : MainScreenTest() {

    private fun list(): RecyclerView = view(R.id.list_view)

    private fun rowCount(): Int = rows(R.id.list_view)

    private fun row(position: Int): View = row(R.id.list_view, position)

    private val morningStart = WorkoutPlan("Morning start", "morning_start", "images/morning_start.png", "fullbody", "easy")

    @Test
    fun homeListsTheBlocksOfTheServer() {
        // two headers, three workouts and a program
        settle { rowCount() == 6 }
        // Row 0 is the first header, so row 1 is the first workout.
        val title = row(1).findViewById<android.widget.TextView>(R.id.txt_title_fit)
        assertEquals("Morning start", title.text)
    }

    @Test
    fun planListsItsExercisesAndOpensThePreview() {
        main.getNavigator().navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsFor(morningStart))
        // The navigator pushes the plan screen; the wait ends once it is on top and its list has
        // four rows.
        settle { screen() is WorkoutPlanFragment && rowCount() == 4 }
        row(2).findViewById<View>(R.id.view_background_fit).performClick()
        settle()
        // getLatestDialog returns the dialog opened last, the one the row click showed.
        val preview = ShadowDialog.getLatestDialog().findViewById<ViewExercisePreview_Fitness>(R.id.view_exercise_preview_fit)
        assertEquals("Squats", preview.findViewById<android.widget.TextView>(R.id.txt_exercise_name_fit).text)
    }

    @Test
    fun programShowsItsWeeksAndToday() {
        val program = WorkoutProgram("Programs", "28 days challenge", "challenge_28", "images/challenge_28.png", false)
        // The done day is written through the view model's database before the program screen
        // opens, so the screen loads it and counts one day done, with Day 2 as today.
        io { androidx.lifecycle.ViewModelProviders.of(main).get(vd.MainViewModel::class.java).getDataProvider().database.doneWorkoutDao().insertDoneDay(ProgramWorkout(program.programName, "Day 1")) }
        // The program screen reads its program from "param1".
        main.getNavigator().navigate(Destination.PROGRAM, android.os.Bundle().apply { putSerializable("param1", program) })
        settle { screen() is ProgramFragment && rowCount() == 5 }
        val data = (list().adapter as ProgramsAdapter).programData
        assertEquals(1, data.getCompletedCount())
        assertEquals("Day 2", data.getTodayWorkout()!!.name)

        // the second day of the first week opens its plan together with the program
        row(1).findViewById<View>(R.id.view_tuesday_fit).findViewById<View>(R.id.img_background_fit).performClick()
        settle { screen() is WorkoutPlanFragment }
        assertEquals(program, screen()!!.requireArguments().getSerializable("Program"))
    }

    @Test
    fun premiumPlanWithoutPremiumLeadsToTheSubscription() {
        settle { rowCount() == 6 }
        // Row 3's plan is premium; with no subscription active the activity opens the subscription
        // screen instead of the plan.
        row(3).findViewById<View>(R.id.img_art_fit).performClick()
        settle { screen() is SubscriptionFragment }
        val motivation = screen()!!.requireView().findViewById<android.widget.TextView>(R.id.txt_motivation_fit_text)
        assertEquals(main.getString(R.string.subscription_motivation_message), motivation.text)
    }

    @Test
    fun programCountsItsDoneDaysWeekByWeek() {
        // Four weeks of seven days, numbered on without a break: week w, day d is Day (w - 1) * 7
        // + d, so week 2 starts at Day 8.
        val weeks = (1..4).map { w -> ProgramsDTO("Week $w", (1..7).map { d -> WorkoutPlan("Day ${(w - 1) * 7 + d}", "s", "i", null, "easy") }) }
        val program = WorkoutProgram("b", "p", "s", "i", false)
        fun done(vararg days: Int) = days.map { ProgramWorkout("p", "Day $it") }
        // 3 of week 1, then all of week 2
        val holder = ProgramDataHolder(program, weeks, done(1, 2, 3, *(8..14).toList().toIntArray()))
        // 3 + 7 = 10 days done.
        assertEquals(10, holder.getCompletedCount())
        // The asserts pin index 0 to 7 and index 1 to 3, and index 2, a week with no done day, to
        // -1.
        assertEquals(7, holder.getDoneDaysInWeek(0))
        assertEquals(3, holder.getDoneDaysInWeek(1))
        assertEquals(-1, holder.getDoneDaysInWeek(2))
        // Today is Day 11, the day after ten done ones counted in order, not the first gap at Day
        // 4; with all 28 done there is no today.
        assertEquals("Day 11", holder.getTodayWorkout()!!.name)
        assertNull(ProgramDataHolder(program, weeks, done(*(1..28).toList().toIntArray())).getTodayWorkout())
    }

    @Test
    fun planAndBlockFields() {
        // The body part parses case-insensitively and a null gives BODY; a difficulty of "" gives
        // EASY, a null premium flag counts as free, and a block with a null second field is not a
        // program.
        assertEquals(BodyPart.ABS, WorkoutPlan("a", "s", "i", "abs", "HARD").bodyGroup)
        assertEquals(BodyPart.BODY, WorkoutPlan("a", "s", "i", null, "x").bodyGroup)
        assertEquals(Difficulty.HARD, WorkoutPlan("a", "s", "i", "abs", "HARD").difficultyLevel)
        assertEquals(Difficulty.EASY, WorkoutPlan("a", "s", "i", "abs", "").difficultyLevel)
        assertFalse(WorkoutPlan("a", "s", "i", null, "easy", premium = null).isPremium)
        assertTrue(WorkoutPlan("a", "s", "i", null, "easy", premium = true).isPremium)
        assertFalse(WorkoutsBlockDTO("b", null, emptyList()).isProgram)
    }
}
