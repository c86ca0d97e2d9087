/*
 * Runs as a WorkManager job that posts a workout reminder notification and, for regular reminders,
 * books the next occurrence. startWork stores the input tag in shared state, reports success, then
 * lets handleTrigger choose the message by that tag. For regular reminders, scheduleAlarm rebuilds
 * a ReminderSchedule from the hour, minute, days and id inputs on its own thread and hands it to
 * FitnessJobScheduler. It then cancels all work carrying the same tag through onStopped. Every
 * notification goes to one channel under one fixed ID, with a tap target plus Delay and Settings
 * actions into the main activity.
 */
package workout.fitness.health.notificaitons

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.workout.femalefitness.R
import app.jobs.FitnessJobScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.workout.model.ReminderSchedule
import workout.fitness.health.activities.ActivityMain_Fitness

class MyJobsWorker(appContextArg: Context, paramsArg: WorkerParameters) :
    ListenableWorker(appContextArg, paramsArg) {
    private val channelId = "my_channel_id"
    /**
     * Null until startWork reads the input; cancelTaggedWork does nothing while it is null.
     */
    private var tag: String? = null
    private val context: Context = appContextArg

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture { completer ->
            CoroutineScope(Dispatchers.Default)
                .launch {
                    tag = inputData.getString(FITNESS_JOB_TAG)
                    // Success is set before handleTrigger runs, so the returned future completes
                    // without waiting for the notification or the rescheduling.
                    completer.set(Result.success())
                    handleTrigger(inputData)
                }
        }
    }

    private fun handleTrigger(data: Data) {
        // Any tag other than "delayTag", a missing (null) tag included, takes the regular reminder
        // branch.
        if (tag != FITNESS_DELAY_TAG) {
            showNotification("It is time for a workout")
            Thread { scheduleAlarm(data) }.start()
        } else {
            showNotification("THIS IS A DELAYED NOTIFICATION")
        }
    }

    /**
     * A missing hour or minute reads as 0 and missing days as null, so the schedule is built from
     * whatever the input holds.
     */
    private fun scheduleAlarm(data: Data) {
        val hour = data.getInt(FITNESS_HOUR, 0)
        val minute = data.getInt(FITNESS_MINUTE, 0)
        val days = data.getString(FITNESS_DAYS)
        val scheduledItem = ReminderSchedule(hour, minute, days)
        scheduledItem.id = data.getLong(FITNESS_ID, 0)
        // A missing id defaults to 0, so the reminder is not booked again; only positive ids reach
        // FitnessJobScheduler.
        if (scheduledItem.id > 0) {
            FitnessJobScheduler(applicationContext).scheduleItem(scheduledItem)
        }
        // Calling onStopped here cancels every WorkManager job tagged with this worker's tag.
        onStopped()
    }

    private fun cancelTaggedWork() {
        if (tag != null) WorkManager.getInstance(context).cancelAllWorkByTag(tag!!)
    }

    override fun onStopped() {
        super.onStopped()
        cancelTaggedWork()
    }

    private fun showNotification(message: String) {
        try {
            val single = Intent(context, ActivityMain_Fitness::class.java)
            single.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val showWorkoutPendingIntent =
                PendingIntent.getActivity(context, 0, single, PendingIntent.FLAG_IMMUTABLE)
            val delay = Intent(context, ActivityMain_Fitness::class.java)
            delay.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            delay.action = ACTION_DELAY_NOTIFICATION
            // All three PendingIntents use request code 0 for the same activity. They stay
            // distinct only because their actions differ: none for the tap target, then the delay
            // and settings actions.
            val delayPendingIntent =
                PendingIntent.getActivity(context, 0, delay, PendingIntent.FLAG_IMMUTABLE)
            val reminder = Intent(context, ActivityMain_Fitness::class.java)
            reminder.action = ACTION_OPEN_REMINDER_DIALOG
            reminder.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val settingsPendingIntent =
                PendingIntent.getActivity(context, 0, reminder, PendingIntent.FLAG_IMMUTABLE)
            val builder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.drawable.ic_workout_notification_f)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.ic_workout_f
                        )
                    )
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentIntent(showWorkoutPendingIntent)
                    .setContentText(message)
                    .addAction(R.drawable.ic_timer_f, "Delay", delayPendingIntent)
                    .addAction(R.drawable.ic_settings_f, "Settings", settingsPendingIntent)
            // for android 8
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android 8; creating one that already exists with this
                // ID does not add a second.
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val mChannel = NotificationChannel(
                    channelId,
                    "My Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(mChannel)
            }
            val notification =
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(message)).build()
            val notificationManager = NotificationManagerCompat.from(
                context
            )

            // notificationId is a unique int for each notification that you must define
            val NOTIFICATION_ID = 12354
            // The fixed ID means each new reminder replaces the one already shown instead of
            // stacking.
            notificationManager.notify(NOTIFICATION_ID, notification)
        } catch (e: Exception) {
            // Any failure while building or posting the notification is printed and swallowed, so
            // the worker's result is unaffected.
            e.printStackTrace()
        }
    }

    /**
     * Input-data keys must match those used by whoever enqueues this worker. The two action
     * strings are what the main activity sees on the delay and settings intents.
     */
    companion object {
        private const val FITNESS_JOB_TAG = "tag"
        private const val FITNESS_DELAY_TAG = "delayTag"
        private const val FITNESS_HOUR = "hour"
        private const val FITNESS_MINUTE = "minute"
        private const val FITNESS_DAYS = "days"
        private const val FITNESS_ID = "id"
        private const val ACTION_DELAY_NOTIFICATION = "FITNESS_ACTION_DELAY"
        private const val ACTION_OPEN_REMINDER_DIALOG = "FITNESS_ACTION_SETTINGS"
    }

}
