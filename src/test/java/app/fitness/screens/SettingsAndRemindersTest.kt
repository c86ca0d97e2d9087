/*
 * Checks the settings screen and the reminder flow end to end, from the reminder list and editor
 * through the work jobs they enqueue to the notification the reminder worker posts. The UI helpers
 * from the base test class act on the current fragment, and `settle` waits for a condition. Jobs
 * are looked up by tag in WorkManager, and only enqueued ones count, so a cancelled or finished
 * job drops out. The last two tests cover the timer settings that a started workout reads, and the
 * day arithmetic that schedules the next reminder.
 */
package app.fitness.screens

import android.app.NotificationManager
import android.view.View
import android.widget.Switch
import android.widget.TextView
import android.widget.TimePicker
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.adapters.SettingItem
import app.jobs.FitnessJobScheduler
import app.settings.AppSettings
import app.util.DateHelper
import app.util.ScheduleUtils
import app.workout.model.ReminderSchedule
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.dpro.widgets.WeekdaysPicker
import com.michaelmuenzer.android.scrollablennumberpicker.ScrollableNumberPicker
import com.workout.femalefitness.R
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.MainScreenTest
import testutil.TestApp.settle
import workout.fitness.health.notificaitons.MyJobsWorker

@RunWith(RobolectricTestRunner::class)
class SettingsAndRemindersTest : MainScreenTest() {

    /**
     * Both screens under test show their rows in `recycler_list`, so these helpers fix that id.
     */
    private fun row(position: Int): View = row(R.id.recycler_list, position)

    private fun rows() = rows(R.id.recycler_list)

    private fun openSettings() {
        // Tab 2 of the bottom bar is the settings screen.
        main.findViewById<BottomNavigationBar>(R.id.bottom_bar).selectTab(2)
        settle { screen() is SettingsFragment }
    }

    /**
     * `get()` blocks on WorkManager's future. The filter keeps only jobs still waiting to run, so
     * cancelled and finished jobs do not count.
     */
    private fun jobs(tag: String) = WorkManager.getInstance(main).getWorkInfosByTag(tag).get().filter { it.state == WorkInfo.State.ENQUEUED }

    @Test
    fun remindersAreAddedSwitchedEditedAndDeleted() {
        openSettings()
        row(SettingItem.Reminder.ordinal).performClick()
        settle { screen() is NotificationListFragment }
        view<View>(R.id.fab_add_fit).performClick()
        settle { screen() is NotificationScheduleEditFragment }
        // The days use `Calendar` constants, where Monday is 2 and Thursday is 5.
        view<WeekdaysPicker>(R.id.weekdays_list_fit).setSelectedDays(listOf(Calendar.MONDAY, Calendar.THURSDAY))
        view<TimePicker>(R.id.time_picker_fit).apply { hour = 7; minute = 30 }
        view<View>(R.id.btn_ok).performClick()
        settle { screen() is NotificationListFragment && rows() == 1 }
        // The list shows the time as zero-padded hours and minutes.
        assertEquals("07:30", row(0).findViewById<TextView>(R.id.txt_time_fit).text.toString())
        // The first stored reminder is expected to get the job tag ending in 1. This wait shows
        // that saving it enqueues exactly one job.
        settle { jobs("FitnessJob1").size == 1 }

        row(0).findViewById<Switch>(R.id.swch_notification_enabled_fit).isChecked = false
        // Switching the reminder off from its row must cancel its job without deleting the row.
        settle { jobs("FitnessJob1").isEmpty() }

        row(0).performClick()
        settle { screen() is NotificationScheduleEditFragment }
        // Only the hour changes, so the list must show the earlier minute 30 with the new hour.
        view<TimePicker>(R.id.time_picker_fit).hour = 9
        view<View>(R.id.btn_ok).performClick()
        settle { screen() is NotificationListFragment && row(0).findViewById<TextView>(R.id.txt_time_fit).text.toString() == "09:30" }

        row(0).findViewById<View>(R.id.btn_delete_fit).performClick()
        settle { rows() == 0 }
    }

    @Test
    fun theWorkerPostsTheReminderAndSchedulesTheNextOne() {
        // Reminder 4 fires at 07:30 on days 2 and 5 (Monday and Thursday). The worker gets it as
        // input data built by `ScheduleUtils` and carries the matching tag.
        val reminder = ReminderSchedule(7, 30, "2,5").apply { id = 4 }
        val worker = TestListenableWorkerBuilder.from(main, MyJobsWorker::class.java)
            .setInputData(ScheduleUtils.toWorkData(reminder))
            .setTags(listOf("FitnessJob4"))
            .build()
        assertTrue(worker.startWork().get() is ListenableWorker.Result.Success)
        // After a successful run the worker must enqueue the next occurrence under the same tag.
        settle { jobs("FitnessJob4").size == 1 }
        val notification = shadowOf(main.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The one posted notification carries two actions, and their pending intents must hold
        // these action strings in this order.
        assertEquals(listOf("FITNESS_ACTION_DELAY", "FITNESS_ACTION_SETTINGS"),
            notification.actions.map { shadowOf(it.actionIntent).savedIntent.action })
        // switched off, its job is cancelled
        FitnessJobScheduler(main).scheduleItem(reminder.apply { enabled = false })
        settle { jobs("FitnessJob4").isEmpty() }
    }

    @Test
    fun settingsReachTheWorkoutTimersAndTheSound() {
        openSettings()
        // Opens the time picker dialog from a settings row, sets the number and confirms with the
        // positive button.
        fun setTime(item: SettingItem, value: Int) {
            row(item.ordinal).findViewById<View>(R.id.txt_selected_time_fit).performClick()
            settle()
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            dialog.findViewById<ScrollableNumberPicker>(R.id.number_picker_horizontal_fit).value = value
            dialog.getActionButton(WhichButton.POSITIVE).performClick()
            settle()
        }
        setTime(SettingItem.RestTime, 45)
        setTime(SettingItem.CountDown, 5)
        val sound = row(SettingItem.Sound.ordinal).findViewById<Switch>(R.id.switch_on_off_fit)
        val soundBefore = AppSettings.isSoundEnabled()
        // The sound switch writes to `AppSettings` at once, so the stored flag must flip on click.
        sound.performClick()
        assertEquals(!soundBefore, AppSettings.isSoundEnabled())

        val plan = workout.fitness.health.retrofit.models.WorkoutPlan("Abs burner", "abs_burner", "images/abs_burner.png", "abs", "hard")
        // Starting a workout by navigation makes the workout screen read the timer settings when
        // it is built. The rest view must then hold 45 and the countdown 5.
        main.getNavigator().navigate(fd.Navigator.Destination.DOING_WORKOUT, WorkoutPlanFragment.argsFor(plan))
        settle { screen() is FragmentDoingWorkout }
        assertEquals(45, view<workout.fitness.health.views.ViewExercisePause_Fitness>(R.id.view_pause_fit).DEFAULT_REST_TIME)
        assertEquals(5L, view<workout.fitness.health.views.ViewTimer_Fitness>(R.id.start_workout_progress_bar_fit).COUNT_DOWN_TIME)
    }

    @Test
    fun reminderDayRules() {
        val utils = ScheduleUtils()
        // Day lists are stored as comma-joined numbers, and joining then parsing must round-trip.
        assertEquals("2,5", utils.joinNumbers(",", listOf(2, 5)))
        assertEquals(listOf(2, 5), utils.parseNumbers(",", "2,5"))
        // An empty day string gives no days rather than failing to parse.
        assertTrue(ReminderSchedule(7, 30, "").getDayList().isEmpty())

        // Saturday 10:00, a reminder on Mondays at 07:30: two days later less 2.5 h
        val saturday = Calendar.getInstance().apply {
            set(2026, Calendar.DECEMBER, 19, 10, 0, 0)
        }
        // Counting from Saturday, Monday is two days ahead.
        assertEquals(2, DateHelper.daysUntilNextDay(saturday.get(Calendar.DAY_OF_WEEK), listOf(Calendar.MONDAY), false))
        // the same weekday, once its time has passed, is a week away
        assertEquals(7, DateHelper.daysUntilNextDay(Calendar.SATURDAY, listOf(Calendar.SATURDAY), false))
        // The last argument decides whether today itself still counts. With false, the same
        // weekday comes round again in 7 days. With true, it is 0 days away.
        assertEquals(0, DateHelper.daysUntilNextDay(Calendar.SATURDAY, listOf(Calendar.SATURDAY), true))
        // A reminder on all seven days at 00:00 is never more than one day, or 86,400 seconds,
        // away, and never less than one second.
        val seconds = DateHelper.secondsUntil(ReminderSchedule(0, 0, listOf(1, 2, 3, 4, 5, 6, 7).joinToString(",")))
        assertTrue(seconds in 1..86_400)
        assertFalse(ReminderSchedule(7, 30, "3").getDayList().contains(2))
    }
}
