package app.fitness.screens

import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.fitness.workout.WorkoutProgram
import app.util.EncryptedAssetLoader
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
import testutil.MainScreenTest
import testutil.TestApp.io
import testutil.TestApp.settle
import vd.MainViewModel
import workout.fitness.health.retrofit.models.WorkoutPlan

@RunWith(RobolectricTestRunner::class)
class DoingWorkoutTest : MainScreenTest() {

    private lateinit var provider: DataProviderFitness

    // Two exercises: a plank of 45 s, then 10 push-ups
    private val plan = WorkoutPlan("Day 1", "abs_burner", "images/abs_burner.png", "abs", "easy")
    private val program = WorkoutProgram("Programs", "28 days challenge", "challenge_28", "images/challenge_28.png", false)


    @Before
    fun setUp() {
        provider = ViewModelProviders.of(main).get(MainViewModel::class.java).getDataProvider()
        main.getNavigator().navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsWithProgram(plan, program))
        settle { screen() is WorkoutPlanFragment }
        click(R.id.btn_start_fit)
        settle { screen() is FragmentDoingWorkout && screen()!!.requireView().findViewById<View>(R.id.view_prepare_fit).visibility == View.VISIBLE }
    }

    private fun workout() = screen() as FragmentDoingWorkout

    @Test
    fun aWorkoutRunsToItsEndAndIsSavedWithItsProgramDay() {
        click(R.id.btn_skip_fit)
        assertEquals(FragmentDoingWorkout.WorkoutState.EXERCISE, workout().state)
        // the plank's time runs out into the rest card
        shadowOf(Looper.getMainLooper()).idleFor(46, TimeUnit.SECONDS)
        settle { workout().state == FragmentDoingWorkout.WorkoutState.PAUSE }
        click(R.id.btn_skip_pause_fit)
        assertEquals(FragmentDoingWorkout.WorkoutState.EXERCISE, workout().state)
        // push-ups are done by hand
        click(R.id.btn_done_fit)
        // the result screen offers a reminder first
        settle { screen() is NotificationScheduleEditFragment }
        assertTrue(screen()!!.requireArguments().getBoolean("DONTSHOW"))
        main.onBackPressedDispatcher.onBackPressed()
        settle { screen() is WorkoutDoneFragment }

        val done = io { provider.database.settingsDao().observeDoneWorkouts().blockingFirst() }.single()
        assertEquals(2, done.exerciseCount)
        assertEquals(program.programName, done.subtitle)
        assertEquals("Day 1", io { provider.database.settingsDao().findByProgram(program.programName).blockingGet() }.single().workout)
        val exercisesText = screen()!!.requireView().findViewById<android.widget.TextView>(R.id.txt_exercises_amount_fit)
        assertEquals("2", exercisesText.text.toString())
    }

    @Test
    fun leavingSavesTheProgressOfDoneExercisesOnly() {
        // before any exercise is done, leaving saves nothing
        main.onBackPressedDispatcher.onBackPressed()
        settle { screen() is WorkoutPlanFragment }
        assertTrue(io { provider.database.settingsDao().observeDoneWorkouts().blockingFirst() }.isEmpty())

        click(R.id.btn_start_fit)
        settle { screen() is FragmentDoingWorkout }
        click(R.id.btn_skip_fit)
        shadowOf(Looper.getMainLooper()).idleFor(46, TimeUnit.SECONDS)
        settle { workout().state == FragmentDoingWorkout.WorkoutState.PAUSE }
        main.onBackPressedDispatcher.onBackPressed()
        settle { screen() is WorkoutPlanFragment }
        settle { io { provider.database.settingsDao().observeDoneWorkouts().blockingFirst() }.size == 1 }
    }

    @Test
    fun previousFromTheFirstExerciseRestartsTheCountdown() {
        click(R.id.btn_skip_fit)
        workout().onPause2()
        settle()
        assertEquals(FragmentDoingWorkout.WorkoutState.COUNTDOWN, workout().state)
    }

    @Test
    fun speechSettingsAndLanguage() {
        val seeker = FragmentDoingWorkout::class.java.getDeclaredMethod("seekerToSpeechValue", Int::class.java).apply { isAccessible = true }
        assertEquals(1.0f, seeker.invoke(workout(), 50))
        assertEquals(0.1f, seeker.invoke(workout(), 3))
        assertEquals(Locale.ENGLISH, workout().ttsLocale(main))
    }

    @Test
    fun aPlaceholderImageDecryptsToAnImage() {
        val bytes = EncryptedAssetLoader.getInstance(main).decryptAsset("exercises/squats_m.png", main)
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), bytes.copyOf(4))
    }
}
