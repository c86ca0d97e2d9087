/*
 * Aggregates one week's workout results: the constructor sums calories and duration and derives
 * the days trained, and the show methods write these figures into TextViews through string
 * templates and DateHelper formatting. Equality and hashing use only the start date and the
 * workout list, because the totals and days are derived from them.
 */
package app.fitness.workout

import android.widget.TextView

import com.workout.femalefitness.R

import app.util.DateHelper
import app.workout.model.WorkoutResult

import java.util.Date

class WeeklyStats(
    // beginning of the week
    private val startDate: Long,
    val workouts: List<WorkoutResult>
) {

    private val calories: Double
    private val duration: Long

    val days: List<Date>

    init {
        var c = 0.0
        var d = 0L

        workouts.forEach {
            c += it.calories
            d += it.duration
        }

        this.calories = c
        this.duration = d

        this.days = collectDays()
    }

    /**
     * A day is added only when it differs from the previous workout's day, so duplicates merge
     * only when they are adjacent; e.g. days A, A, B give [A, B], but A, B, A give [A, B, A].
     */
    private fun collectDays(): List<Date> {
        val days = mutableListOf<Date>()
        var checkDay = 0L

        workouts.forEach {
            val current = DateHelper.startOfDay(it.date)
            if (checkDay != current.time) {
                days += current
                checkDay = current.time
            }
        }

        return days
    }

    fun showWorkoutCount(view: TextView) {
        val context = view.context
        view.text = context.getString(R.string.template_workouts, workouts.size)
    }

    fun showCalories(view: TextView) {
        val context = view.context
        // calories is a Double, so the template's placeholder must accept a floating-point value
        // or formatting throws.
        view.text = context.getString(R.string.template_kcalories, calories)
    }

    fun showStartDate(view: TextView) {
        view.text = DateHelper.formatWeekRange(startDate)
    }

    fun showDuration(view: TextView) {
        view.text = DateHelper.formatDuration(view.context, duration)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WeeklyStats) {
            return false
        }

        if (startDate != other.startDate) {
            return false
        }

        if (workouts != other.workouts) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var code = startDate.hashCode()
        code = 31 * code + workouts.hashCode()
        return code
    }

    override fun toString(): String {
        return "WeeklyStats(" +
                "startDate=${startDate}, " +
                "workouts=${workouts})"
    }
}
