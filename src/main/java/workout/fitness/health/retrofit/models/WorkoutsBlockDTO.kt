/*
 * Describes a named block of workout plans read from JSON; isProgram reads a missing or null
 * is_programs flag as false.
 */
package workout.fitness.health.retrofit.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkoutsBlockDTO(
    val name: String,
    val is_programs: Boolean?,

    @SerializedName("workouts")
    val workouts: List<WorkoutPlan>
): Serializable {

    val isProgram: Boolean
        get() = is_programs ?: false
}
