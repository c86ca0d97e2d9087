package app.fitness.screens

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProgramsAdapter
import app.fitness.workout.WorkoutProgram
import app.util.BodyPart
import app.util.Difficulty
import app.workout.model.ProgramWorkout
import com.workout.femalefitness.R
import fd.Navigator.Destination
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testutil.TestApp
import testutil.TestApp.settle
import workout.fitness.health.activities.ActivityMain_Fitness
import workout.fitness.health.retrofit.models.ProgramsDTO
import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO
import workout.fitness.health.views.ViewExercisePreview_Fitness

@RunWith(RobolectricTestRunner::class)
class CatalogueScreensTest {

    private lateinit var controller: ActivityController<ActivityMain_Fitness>
    private lateinit var main: ActivityMain_Fitness

    private fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container_fit)

    private fun list(): RecyclerView = screen()!!.requireView().findViewById(R.id.list_view)

    private fun rowCount(): Int = list().adapter?.itemCount ?: 0

    private fun row(position: Int): View {
        list().scrollToPosition(position)
        settle { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private val morningStart = WorkoutPlan("Morning start", "morning_start", "images/morning_start.png", "fullbody", "easy")

    @After
    fun tearDown() = TestApp.end(controller)

    @Before
    fun setUp() {
        TestApp.start()
        controller = Robolectric.buildActivity(ActivityMain_Fitness::class.java).setup()
        main = controller.get()
        settle { screen() is WorkoutBlocksFragment }
    }

    @Test
    fun homeListsTheBlocksOfTheServer() {
        // two headers, three workouts and a program
        settle { rowCount() == 6 }
        val title = row(1).findViewById<android.widget.TextView>(R.id.txt_title_fit)
        assertEquals("Morning start", title.text)
    }

    @Test
    fun planListsItsExercisesAndOpensThePreview() {
        main.getNavigator().navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsFor(morningStart))
        settle { screen() is WorkoutPlanFragment && rowCount() == 4 }
        row(2).findViewById<View>(R.id.view_background_fit).performClick()
        settle()
        val preview = ShadowDialog.getLatestDialog().findViewById<ViewExercisePreview_Fitness>(R.id.view_exercise_preview_fit)
        assertEquals("Squats", preview.findViewById<android.widget.TextView>(R.id.txt_exercise_name_fit).text)
    }

    @Test
    fun programShowsItsWeeksAndToday() {
        val program = WorkoutProgram("Programs", "28 days challenge", "challenge_28", "images/challenge_28.png", false)
        Single.fromCallable { androidx.lifecycle.ViewModelProviders.of(main).get(vd.MainViewModel::class.java).getDataProvider().database.settingsDao().insertDoneDay(ProgramWorkout(program.programName, "Day 1")) }
            .subscribeOn(Schedulers.io()).blockingGet()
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
        row(3).findViewById<View>(R.id.img_art_fit).performClick()
        settle { screen() is SubscriptionFragment }
        val motivation = screen()!!.requireView().findViewById<android.widget.TextView>(R.id.txt_motivation_fit_text)
        assertEquals(main.getString(R.string.subscription_motivation_message), motivation.text)
    }

    @Test
    fun programCountsItsDoneDaysWeekByWeek() {
        val weeks = (1..4).map { w -> ProgramsDTO("Week $w", (1..7).map { d -> WorkoutPlan("Day ${(w - 1) * 7 + d}", "s", "i", null, "easy") }) }
        val program = WorkoutProgram("b", "p", "s", "i", false)
        fun done(vararg days: Int) = days.map { ProgramWorkout("p", "Day $it") }
        // 3 of week 1, then all of week 2
        val holder = ProgramDataHolder(program, weeks, done(1, 2, 3, *(8..14).toList().toIntArray()))
        assertEquals(10, holder.getCompletedCount())
        assertEquals(7, holder.getDoneDaysInWeek(0))
        assertEquals(3, holder.getDoneDaysInWeek(1))
        assertEquals(-1, holder.getDoneDaysInWeek(2))
        assertEquals("Day 11", holder.getTodayWorkout()!!.name)
        assertNull(ProgramDataHolder(program, weeks, done(*(1..28).toList().toIntArray())).getTodayWorkout())
    }

    @Test
    fun planAndBlockFields() {
        assertEquals(BodyPart.ABS, WorkoutPlan("a", "s", "i", "abs", "HARD").bodyGroup)
        assertEquals(BodyPart.BODY, WorkoutPlan("a", "s", "i", null, "x").bodyGroup)
        assertEquals(Difficulty.HARD, WorkoutPlan("a", "s", "i", "abs", "HARD").difficultyLevel)
        assertEquals(Difficulty.EASY, WorkoutPlan("a", "s", "i", "abs", "").difficultyLevel)
        assertFalse(WorkoutPlan("a", "s", "i", null, "easy", premium = null).isPremium)
        assertTrue(WorkoutPlan("a", "s", "i", null, "easy", premium = true).isPremium)
        assertFalse(WorkoutsBlockDTO("b", null, emptyList()).isProgram)
    }
}
