/*
 * Tests the fitness data provider and its database. Covered are the catalogue, reminders, done
 * workouts, own workouts, weight history and an upgrade from an older database file. Most tests
 * build a `MainViewModel` directly and read through its provider. `await` collects an observable,
 * optionally until a predicate holds, because the observed tables emit again after each write. The
 * last test checks the date grouping and energy rules that scheduling and stats depend on.
 */
package data

import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.fitness.workout.WorkoutProgram
import app.settings.UserParams
import app.util.BodyPart
import app.util.DateHelper
import app.util.ScheduleUtils
import app.workout.model.NamedEntry
import app.workout.model.ReminderSchedule
import app.workout.model.SessionSummary
import app.workout.model.WeightEntry
import app.workout.model.WorkoutResult
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.workout.femalefitness.R
import java.util.Calendar
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testutil.TestApp
import testutil.TestApp.await
import testutil.TestApp.io
import testutil.TestApp.settle
import vd.MainViewModel
import workout.fitness.health.activities.ActivityMain_Fitness

@RunWith(RobolectricTestRunner::class)
class DataProviderFitnessTest {

    private lateinit var provider: DataProviderFitness

    @Before
    fun setUp() {
        TestApp.start()
    }

    private fun open() {
        // The view model is created directly, without an activity, so only its data provider is
        // used.
        provider = MainViewModel(RuntimeEnvironment.getApplication()).getDataProvider()
    }

    @Test
    fun catalogueLoadsFromTheServer() {
        open()
        val exercises = await(provider.getExercises().toObservable())
        assertEquals(setOf("jumping_jacks", "squats", "push_ups", "plank", "lunges"), exercises.keys)
        // Each catalogue entry maps its name to a pair whose two halves both carry that same name.
        exercises.forEach { (name, pair) -> assertEquals(name, pair.first.name); assertEquals(name, pair.second.name) }

        val blocks = await(provider.getWorkoutBlocks())
        assertEquals(listOf(false, true), blocks.map { it.isProgram })

        val items = await(provider.getWorkoutsWithExercises("morning_start").toObservable())
        assertEquals(listOf("jumping_jacks", "squats", "plank"), items.map { it.exercise.name })
    }

    @Test
    fun remindersAreInsertedUpdatedAndDeleted() {
        open()
        val reminder = ReminderSchedule(7, 30, "2,3")
        provider.addNotification(reminder)
        // The reminder list is observed, so the wait runs until the insert shows up as a single
        // row.
        val stored = await(provider.getNotificationSchedule()) { it.size == 1 }.single()
        assertEquals(7 to 30, stored.hours to stored.minutes)

        stored.hours = 9
        // The same stored object is changed and written back, and the wait lasts until the list
        // shows hour 9.
        provider.updateNotification(stored)
        await(provider.getNotificationSchedule()) { it.singleOrNull()?.hours == 9 }

        provider.removeNotification(stored)
        await(provider.getNotificationSchedule()) { it.isEmpty() }
    }

    @Test
    fun doneWorkoutIsSavedWithItsProgramDay() {
        open()
        val result = WorkoutResult().apply { name = "Day 1"; date = 1000L; calories = 12.5 }
        val program = WorkoutProgram("Programs", "28 days challenge", "challenge_28", "images/challenge_28.png", false)
        // Saving a done program workout must store the result and also record the day against the
        // program.
        await(provider.database.doneWorkoutDao().saveDoneProgramAsync(result, program).toObservable())

        val done = await(provider.database.doneWorkoutDao().observeDoneWorkouts().toObservable()) { it.isNotEmpty() }
        assertEquals(12.5, done.single().calories, 0.0)
        // The day is found by the program's name, the second constructor argument, and it holds
        // the result's name "Day 1".
        val days = io { provider.database.doneWorkoutDao().findByProgram("28 days challenge").blockingGet() }
        assertEquals("Day 1", days.single().workout)
        assertEquals(1, io { provider.database.doneWorkoutDao().observeProgress().blockingFirst() }.single().count)
    }

    @Test
    fun ownWorkoutIsSavedAndReadByName() {
        open()
        val dao = provider.database.myWorkoutDao()
        val workout = NamedEntry("Mine")
        // The generated id is put on the entry first, so the exercise below carries the matching
        // `myWorkoutId`.
        workout.id = await(dao.createNewWorkoutAsync(workout).toObservable())
        val squats = SessionSummary().apply { name = "squats"; myWorkoutId = workout.id; repetitions = 12 }
        io { dao.saveWorkout(workout, listOf(squats)) }

        val session = io { dao.getWorkoutByName("Mine").blockingGet() }
        assertEquals(listOf("squats"), session.exercises.map { it.name })
        assertEquals(12, session.exercises.single().repetitions)
    }

    @Test
    fun weightHistoryKeepsOneEntryPerDay() {
        open()
        val dao = provider.database.weightHistoryDao()
        val day = Calendar.getInstance().apply { set(2026, 2, 5, 9, 0) }.timeInMillis
        io { dao.insert(WeightEntry(day, 60.0)) }
        // A second weight on the same day, one hour later, must replace the first, so only 59.5
        // remains.
        io { dao.insert(WeightEntry(day + 3_600_000, 59.5)) }
        assertEquals(listOf(59.5), io { dao.observeAll().blockingFirst() }.map { it.weight })
    }

    @Test
    fun olderDatabaseOpensAtVersionNineWithItsRows() {
        // A file with this name and an old schema at version 1 is created before the app opens its
        // database. Opening the activity must then upgrade it without losing the row.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("new_fitness_database_v9")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `SqlWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `bodyGroup` TEXT NOT NULL, `program` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` REAL NOT NULL, `exercisesAmount` INTEGER NOT NULL, `date` INTEGER NOT NULL)")
            // The row's date is now, so it falls in the month the stats screen shows.
            db.execSQL("INSERT INTO SqlWorkout (name, bodyGroup, program, isCompleted, duration, calories, exercisesAmount, date) VALUES ('Old', '', '', 1, 60, 5.0, 3, ?)", arrayOf(System.currentTimeMillis()))
            db.version = 1
        }
        val controller = Robolectric.buildActivity(ActivityMain_Fitness::class.java).setup()
        provider = ViewModelProviders.of(controller.get()).get(MainViewModel::class.java).getDataProvider()
        val done = io { provider.database.doneWorkoutDao().observeDoneWorkouts().blockingFirst() }
        assertEquals("Old", done.single().name)
        // The empty stored body group must come back as `BodyPart.BODY`.
        assertEquals(BodyPart.BODY, done.single().bodyGroupValue)

        // the stats show it: the calendar, its week, itself and the weights
        controller.get().findViewById<BottomNavigationBar>(R.id.bottom_bar).selectTab(1)
        val list = { controller.get().findViewById<RecyclerView>(R.id.list_view) }
        // Four items are the calendar, the week, the workout and the weights. The wait also needs
        // position 2 to be laid out before its text is read.
        settle { list()?.adapter?.itemCount == 4 && list().findViewHolderForAdapterPosition(2) != null }
        assertEquals("Old", list().findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.txt_name_fit).text)
        // Ends the activity started for this test.
        TestApp.end(controller)
    }

    @Test
    fun rulesTheJobsRestOn() {
        // groupByWeek: newest week first, weeks without workouts left out
        val march = Calendar.getInstance().apply { set(2026, 2, 2, 12, 0) }.timeInMillis
        // Three results fall on a Monday, the next day and 14 days later. Newest first, that gives
        // one week holding the last result, then one holding the first two.
        val results = listOf(march, march + 86_400_000L, march + 14 * 86_400_000L)
            .map { WorkoutResult().apply { date = it } }
        val weeks = ScheduleUtils().groupByWeek(results, java.util.Date(march))
        assertEquals(listOf(1, 2), weeks.map { it.workouts.size })
        // one week start for any time of the week, and whole days across a daylight saving change
        assertEquals(DateHelper.startOfWeek(march), DateHelper.startOfWeek(march + 123))
        val zone = TimeZone.getDefault()
        // The default zone is switched to one with daylight saving, and restored in `finally` so
        // other tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val saturday = Calendar.getInstance().apply { set(2026, Calendar.MARCH, 7, 12, 0) }.timeInMillis
            // The 72 hours from that Saturday cross a daylight saving change in this zone, and
            // must still count as three days.
            assertEquals(3, DateHelper.daysBetween(saturday + 3 * 86_400_000L, saturday))
        } finally {
            TimeZone.setDefault(zone)
        }

        // an empty day list parses to no days
        assertTrue(ScheduleUtils().parseNumbers(",", "").isEmpty())

        // energy per second from the BMR; none without valid params
        val params = UserParams(isMale = false, height = 170.0, weight = 60.0, bornYear = Calendar.getInstance().get(Calendar.YEAR) - 30)
        // For a 30-year-old woman of 170 cm and 60 kg, the BMR is 600 + 1062.5 − 150 − 161 =
        // 1351.5. Divided by 86,400 seconds, that is about 0.01564 per second.
        assertEquals((600 + 1062.5 - 150 - 161) / 86400, params.dailyEnergy, 1e-9)
        // Parameters with zero weight are invalid, and the energy falls to 0.
        assertEquals(0.0, UserParams(weight = 0.0).dailyEnergy, 0.0)
    }
}
