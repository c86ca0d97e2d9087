/*
 * Plain model of one workout item: its name, repetitions and time.
 */
package workout.fitness.health.retrofit.models

data class WorkoutItemDTO(
  val name: String,
  val repetitions: Int,
  val time: Int,
)
