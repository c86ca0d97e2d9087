/*
 * Tracks progress through a four-week program by matching finished workouts to planned ones by
 * name. The init block counts how many planned workouts are done in order, and dayOfWeek,
 * weekIndex and getTodayWorkout all work from that count.
 */
package app.fitness.screens

import app.fitness.workout.WorkoutProgram
import app.workout.model.ProgramWorkout
import workout.fitness.health.retrofit.models.ProgramsDTO
import workout.fitness.health.retrofit.models.WorkoutPlan

data class ProgramDataHolder(val program: WorkoutProgram, val weeks: List<ProgramsDTO>, val doneDays: List<ProgramWorkout>) {

    /**
     * A later done workout with the same name replaces an earlier one, so each name counts once.
     */
    private var doneByName = HashMap<String, ProgramWorkout>()

    private var completedCount = 0

    init {
        for (work in doneDays) {
            doneByName[work.workout] = work
        }

        completedCount = 0

        // Counts done workouts of each week until the first one not done in that week
        for (week in weeks) {
            for (plan in week.workouts) {
                if (doneByName.containsKey(plan.name)) {
                    ++completedCount
                } else {
                    break
                }
            }
        }
    }

    /**
     * Seven days to a week, e.g. a count of 9 gives day 2.
     */
    val dayOfWeek: Int
        get() = completedCount % 7

    /**
     * From 28 completed on this is -1, so getTodayWorkout returns null through getOrNull.
     */
    val weekIndex: Int
        get() = when {
            completedCount < 7 -> 0
            completedCount < 2 * 7 -> 1
            completedCount < 3 * 7 -> 2
            completedCount < 4 * 7 -> 3
            else -> -1
        }

    fun getTodayWorkout(): WorkoutPlan? {
        val week = weeks.getOrNull(weekIndex) ?: return null
        return week.workouts.getOrNull(dayOfWeek)
    }

    fun getCompletedCount(): Int {
        return completedCount
    }

    /**
     * Example with a count of 10: week 0 gives 7, week 1 gives 10 - 7 = 3, and week 2 gives -1
     * because 14 > 10.
     */
    fun getDoneDaysInWeek(weekIndex: Int): Int {
        if (weekIndex * 7 > completedCount) {
            return -1
        }

        if (weekIndex * 7 < completedCount - 7) {
            return 7
        }

        return completedCount - weekIndex * 7
    }

    companion object Factory {

        private val TOTAL_DAYS = 28

        fun getTotalDays(): Int {
            return TOTAL_DAYS
        }

        fun create(): ProgramDataHolder {
            // Empty holder with a count of zero.
            return ProgramDataHolder(WorkoutProgram("", "", "", "", false), ArrayList(), ArrayList())
        }
    }
}
