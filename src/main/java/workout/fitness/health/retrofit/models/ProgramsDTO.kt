/*
 * Gson model of a named program holding its list of workout plans.
 */
package workout.fitness.health.retrofit.models

import com.google.gson.annotations.SerializedName

data class ProgramsDTO(
    val name: String,
    @SerializedName("workouts")
    val workouts: List<WorkoutPlan>,
)
