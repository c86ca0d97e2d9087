/*
 * Converts between integer lists and separator-joined strings, packs a reminder schedule into
 * WorkManager input data, and groups workout results into weekly stats by sliding a one-week
 * window forward through them.
 */
package app.util

import android.text.TextUtils
import android.text.format.DateUtils
import androidx.work.Data
import app.fitness.workout.WeeklyStats
import app.workout.model.ReminderSchedule
import app.workout.model.WorkoutResult
import java.util.Date

class ScheduleUtils {
    /**
     * Every piece must be an integer, or toInt throws; an empty string gives an empty list.
     */
    fun parseNumbers(separator: String, numbers: String): List<Int> {
        // Splitting "" would yield one empty piece, which toInt rejects.
        if (numbers.isEmpty()) return emptyList()
        return numbers.split(separator).map { it.toInt() }
    }

    companion object {
        /**
         * Whatever reads this Data back must use these same four keys.
         */
        fun toWorkData(item: ReminderSchedule): Data {
            return Data.Builder()
                .putInt("hour", item.hours)
                .putInt("minute", item.minutes)
                .putLong("id", item.id)
                .putString("days", item.days).build()
        }
    }

    // Groups results into at most six weeks, starting with the week of the month's start; newest week first.
    fun groupByWeek(dataList: List<WorkoutResult>, date: Date): List<WeeklyStats> {
        val ret = mutableListOf<WeeklyStats>()

        if (dataList.isEmpty()) return ret

        var startOfWeekMillis: Long
        var endOfWeekMillis: Long

        val startOfMonth = DateHelper.startOfMonth(date.time)

        startOfWeekMillis = DateHelper.startOfWeek(startOfMonth)
        endOfWeekMillis = startOfWeekMillis + DateUtils.WEEK_IN_MILLIS // one week after

        val limit = startOfWeekMillis + DateUtils.WEEK_IN_MILLIS * 6 - DateUtils.DAY_IN_MILLIS

        var currentParent = mutableListOf<WorkoutResult>()

        // Results must be sorted by ascending date, since the window never moves back and items
        // before it are skipped.
        loop@ for (item in dataList) {
            if (startOfWeekMillis > limit) break@loop

            if (endOfWeekMillis < startOfMonth) continue
            if (item.date < startOfWeekMillis) continue
            // Dates equal to endOfWeekMillis stay in this week; a result eight days past
            // startOfWeekMillis flushes a non-empty current week and shifts the window once.
            while (item.date > endOfWeekMillis) {
                if (currentParent.isNotEmpty()) {
                    ret.add(0, WeeklyStats(startOfWeekMillis, currentParent))
                }
                currentParent = mutableListOf()

                startOfWeekMillis = endOfWeekMillis
                endOfWeekMillis += DateUtils.WEEK_IN_MILLIS
            }

            // True once the window has advanced six weeks; this item and all later ones are
            // dropped.
            if (startOfWeekMillis > limit) break@loop
            // Prepending reverses input order, so with ascending dates each week lists its newest
            // result first.
            currentParent.add(0, item)
        }
        if (currentParent.isNotEmpty())
            ret.add(0, WeeklyStats(startOfWeekMillis, currentParent))
        return ret
    }

    /**
     * joinNumbers(",", listOf(1, 3)) gives "1,3", which parseNumbers turns back into the list.
     */
    fun joinNumbers(separator: String, numbers: List<Int>): String {
        if (numbers.isEmpty()) return ""
        return TextUtils.join(separator, numbers)
    }
}
