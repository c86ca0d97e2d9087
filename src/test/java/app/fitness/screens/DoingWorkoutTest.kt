/*
 * setUp opens Day 1 of a program from the program screen and presses start, so each test begins on
 * the workout's prepare view with the program attached. The tests then drive the workout with
 * clicks, back presses through the activity's dispatcher and the main looper's fake clock. They
 * read saved results straight from the database through io. runToTheResults walks the workout
 * screen by screen until it leaves it, skipping pauses, letting timed exercises expire and
 * pressing done on counted ones.
 */
package app.fitness.screens

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProgramsAdapter
import app.fitness.workout.WorkoutProgram
import app.util.EncryptedAssetLoader
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.workout.femalefitness.R
import data.DataProviderFitness
import fd.Navigator.Destination
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.MainScreenTest
import testutil.TestApp.io
import testutil.TestApp.settle
import vd.MainViewModel
import workout.fitness.health.retrofit.models.WorkoutPlan

@RunWith(RobolectricTestRunner::class)
class DoingWorkoutTest : MainScreenTest() {

    private lateinit var provider: DataProviderFitness

    private val program = WorkoutProgram("Programs", "28 days challenge", "challenge_28", "images/challenge_28.png", false)
    // Three exercises: jumping jacks for 30 s, 15 squats, a plank of 20 s
    private val morningStart = WorkoutPlan("Morning start", "morning_start", "images/morning_start.png", "fullbody", "easy")

    @Before
    fun setUp() {
        // The same provider the activity's view model holds, used here to read the done-workout
        // table.
        provider = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider()
        // Day 1 of the program, from the program's screen
        main.getNavigator().navigate(Destination.PROGRAM, Bundle().apply { putSerializable("param1", program) })
        settle { screen() is ProgramFragment && rows(R.id.list_view) == 5 }
        // The Monday cell of the first week row is Day 1.
        row(R.id.list_view, 1).findViewById<View>(R.id.view_monday_fit).findViewById<View>(R.id.img_background_fit).performClick()
        settle { screen() is WorkoutPlanFragment }
        start()
    }

    private fun workout() = screen() as FragmentDoingWorkout

    private fun start() {
        click(R.id.btn_start_fit)
        settle { screen() is FragmentDoingWorkout && view<View>(R.id.view_prepare_fit).visibility == View.VISIBLE }
    }

    private fun back() {
        // Going through the dispatcher runs the activity's back callback, so the workout's
        // isBackEnabled decides as it does for a real press.
        main.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * The first emitted list holds the rows saved so far; single() and isEmpty() in the tests rely
     * on this.
     */
    private fun doneWorkouts() = io { provider.database.doneWorkoutDao().observeDoneWorkouts().blockingFirst() }

    /** Runs the workout to its results: a timed exercise's time runs out, a counted one is done by hand. */
    private fun runToTheResults() {
        // Skips the prepare countdown so the first exercise starts.
        click(R.id.btn_skip_fit)
        while (screen() is FragmentDoingWorkout) {
            when {
                workout().state == FragmentDoingWorkout.WorkoutState.PAUSE -> click(R.id.btn_skip_pause_fit)
                view<View>(R.id.time_bar).visibility == View.VISIBLE -> {
                    // A visible time bar marks a timed exercise; 31 s outlasts both the 30 s and
                    // the 20 s ones, so each ends.
                    shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS)
                    settle()
                }
                else -> click(R.id.btn_done_fit)
            }
        }
        // the result screen offers a reminder first
        settle { screen() is NotificationScheduleEditFragment }
        // The reminder screen opened from the results carries DONTSHOW as true.
        assertTrue(screen()!!.requireArguments().getBoolean("DONTSHOW"))
        back()
        settle { screen() is WorkoutDoneFragment }
    }

    @Test
    fun aWorkoutRunsToItsEndAndIsSavedWithItsProgramDay() {
        runToTheResults()
        // single() fails if no row or more than one was saved.
        val done = doneWorkouts().single()
        assertEquals(3, done.exerciseCount)
        assertEquals(program.programName, done.program)
        val exercisesText = screen()!!.requireView().findViewById<android.widget.TextView>(R.id.txt_exercises_amount_fit)
        assertEquals("3", exercisesText.text.toString())

        // Back leads to the day's plan, then to the program, which shows the day done
        back()
        assertTrue(screen() is WorkoutPlanFragment)
        back()
        // The program counts the finished Day 1, so its today becomes Day 2.
        settle { screen() is ProgramFragment && (view<RecyclerView>(R.id.list_view).adapter as ProgramsAdapter).programData.getCompletedCount() == 1 }
        assertEquals("Day 2", (view<RecyclerView>(R.id.list_view).adapter as ProgramsAdapter).programData.getTodayWorkout()!!.name)
    }

    @Test
    fun backFromTheResultsLeadsToThePlanAndTheResultStaysCompleted() {
        // Backs out of Day 1 and reopens morningStart without a program, so this run is saved on
        // its own.
        back()
        main.getNavigator().navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsFor(morningStart))
        // Waits for the plan screen pushed without the "Program" key.
        settle { screen()?.arguments?.containsKey("Program") == false }
        start()
        runToTheResults()
        // anything that pauses and resumes the app, such as sharing
        controller.pause().resume()
        back()
        assertTrue(screen() is WorkoutPlanFragment)
        back()
        assertTrue(doneWorkouts().single().completed)
    }

    @Test
    fun leavingSavesTheProgressOfDoneExercisesOnly() {
        // before any exercise is done, leaving saves nothing
        back()
        settle { screen() is WorkoutPlanFragment }
        assertTrue(doneWorkouts().isEmpty())

        start()
        click(R.id.btn_skip_fit)
        // After the skip, 31 s ends the 30 s first exercise and the workout moves to its pause, so
        // one exercise counts as done.
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS)
        settle { workout().state == FragmentDoingWorkout.WorkoutState.PAUSE }
        back()
        settle { screen() is WorkoutPlanFragment }
        // Saving happens off the main thread, so the row is awaited instead of read at once.
        settle { doneWorkouts().size == 1 }
    }

    @Test
    fun previousFromTheFirstExerciseRestartsTheCountdown() {
        click(R.id.btn_skip_fit)
        // From the first exercise, previous returns to the prepare countdown rather than to an
        // earlier exercise.
        workout().onPrevious()
        settle()
        assertEquals(FragmentDoingWorkout.WorkoutState.COUNTDOWN, workout().state)
    }

    @Test
    fun closingTheInfoDialogResumesTheTimedExercise() {
        click(R.id.btn_skip_fit)
        click(R.id.btn_question_fit)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(31, TimeUnit.SECONDS)
        settle { workout().state == FragmentDoingWorkout.WorkoutState.PAUSE }
    }

    @Test
    fun speechSettingsAndLanguage() {
        // The private method is reached by reflection; the asserts pin 50 to a rate of 1.0 and 3
        // to 0.1.
        val seeker = FragmentDoingWorkout::class.java.getDeclaredMethod("seekerToSpeechValue", Int::class.java).apply { isAccessible = true }
        assertEquals(1.0f, seeker.invoke(workout(), 50))
        assertEquals(0.1f, seeker.invoke(workout(), 3))
        // With the test's default configuration the speech locale is English.
        assertEquals(Locale.ENGLISH, workout().ttsLocale(main))
    }

    @Test
    fun aPlaceholderImageDecryptsToAnImage() {
        val bytes = EncryptedAssetLoader.getInstance(main).decryptAsset("exercises/squats_m.png", main)
        // The first four bytes of the PNG signature, 0x89 then "PNG", show the decrypted asset is
        // a PNG image.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), bytes.copyOf(4))
    }
}
