/*
 * Serializable record of one finished workout, built from a WorkoutPlan plus per-exercise calorie
 * and duration arrays, with a title that joins program and name.
 */
package app.workout.model

import app.util.BodyPart
import app.util.StringUtils
import java.io.Serializable
import workout.fitness.health.retrofit.models.WorkoutPlan

class WorkoutResult : Serializable {

    var id: Long = 0
    var completed: Boolean = false

    var name: String = ""
    var bodyGroup: String = ""
    var program: String = ""

    var bodyGroupValue: BodyPart? = BodyPart.fromType("")
    var date: Long = 0

    var duration: Long = 0
    var exerciseCount: Int = 0
    var calories: Double = 0.0

    val title: String
        get() {
            // A non-blank program is prefixed, e.g. "28 days challenge" and "Day 1" give "28 days challenge - Day 1".
            return if (StringUtils.isNotBlank(program)) program + " - " + name else name
        }

    constructor() {}

    constructor(caloriesList: DoubleArray, durationList: LongArray, workout: WorkoutPlan, date: Long) {
        name = workout.name
        val bodyGroupString = workout.bodyGroupString
        if (bodyGroupString != null) bodyGroup = bodyGroupString
        this.date = date
        // The exercise count is the calorie array's length; durationList is summed on its own and
        // need not match that size, and program stays empty here, so title is just the plan name.
        exerciseCount = caloriesList.size

        // Totals are plain sums that start from zero, so empty arrays give 0; for example,
        // calories of 10.5 and 4.5 total 15.0.
        duration = 0
        for (time in durationList) duration += time

        calories = 0.0;
        for (value in caloriesList) calories += value
    }

}
