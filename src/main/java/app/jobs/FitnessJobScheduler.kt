/*
 * Schedules fitness reminder work through WorkManager, running MyJobsWorker only while a network
 * is connected. scheduleAll clears all queued work, then queues an immediate job and one delayed
 * one-time job per enabled reminder. Each reminder job is tagged by reminder id, so a disabled
 * reminder cancels only its own jobs. The immediate job depends on the process-wide lastRun
 * timestamp, which scheduleNow or updateLastRun must set shortly before.
 */
package app.jobs

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util.DateHelper
import app.util.ScheduleUtils
import app.workout.model.ReminderSchedule
import java.util.concurrent.TimeUnit
import workout.fitness.health.notificaitons.MyJobsWorker

class FitnessJobScheduler(private val appContext: Context) {

    /**
     * Every job for one reminder shares this tag, e.g. id 7 gives "FitnessJob7".
     */
    private fun jobTag(id: Long) = "FitnessJob$id"

    private fun enqueueJob(data: Data, delay: Int, tag: String) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresCharging(false)
            .build()

        val request = OneTimeWorkRequest.Builder(MyJobsWorker::class.java)
            .setInputData(data)
            .setInitialDelay(delay.toLong(), TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30_000L,
                TimeUnit.MILLISECONDS
            )
            .setConstraints(constraints)
            .addTag(tag)
            .build()

        WorkManager.getInstance(appContext).enqueue(request)
    }

    // Enqueues an immediate job only if scheduleNow() ran within the last second
    private fun enqueueImmediate() {
        // Integer division of elapsed milliseconds: 1500 ms gives 1, so the job still queues with
        // a one-second delay, while 2000 ms gives 2 and nothing is queued.
        val delay = ((System.currentTimeMillis() - FitnessJobScheduler.lastRun) / 1000).toInt()
        if (delay > 1) return
        // The worker reads the tag from its data.
        enqueueJob(Data.Builder().putString("tag", "delayTag").build(), delay, "delayTag")
    }

    fun cancelAll() {
        WorkManager.getInstance(appContext)
            .cancelAllWork()
    }

    fun scheduleNow() {
        FitnessJobScheduler.lastRun = System.currentTimeMillis()
        enqueueImmediate()
    }

    fun scheduleItem(item: ReminderSchedule) {
        if (!item.enabled) {
            WorkManager.getInstance(appContext)
                .cancelAllWorkByTag(jobTag(item.id))
            return
        }

        // Delay in seconds until the next occurrence
        val delayToNext = DateHelper.secondsUntil(item)

        val inputData = ScheduleUtils.toWorkData(item)

        // schedule the first occurrence as a one-time job
        enqueueJob(inputData, delayToNext, jobTag(item.id))

        WorkManager.getInstance(appContext).cancelUniqueWork(jobTag(item.id))
    }

    fun scheduleAll(list: List<ReminderSchedule>) {
        // Runs first so the jobs queued next are the only ones left.
        cancelAll()
        enqueueImmediate()
        list.forEach { scheduleItem(it) }
    }

    companion object {
        /**
         * Shared by every instance in the process.
         */
        private var lastRun = 0L

        fun updateLastRun(time: Long) {
            lastRun = time
        }
    }
}
