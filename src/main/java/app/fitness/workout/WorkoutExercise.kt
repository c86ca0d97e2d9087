/*
 * Describes one exercise in a workout, built from either a stored session summary or a workout
 * item DTO, together with exercise data and localized texts. It estimates calories burned from the
 * exercise's MET multiplier and a cached energy setting.
 */
package app.fitness.workout

import app.settings.AppSettings
import app.util.StringUtils
import app.workout.model.SessionSummary

import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import workout.fitness.health.retrofit.models.WorkoutItemDTO

class WorkoutExercise(
    private val name: String,
    val repetitions: Int,
    val time: Int,
    val exercise: ExerciseDTO, val localizedFields: ExerciseLocalizedFieldsDTO
) {


    constructor(databaseItem: SessionSummary, exercise: ExerciseDTO, localizedFields: ExerciseLocalizedFieldsDTO) : this(
        databaseItem.name,
        databaseItem.repetitions,
        databaseItem.time, exercise, localizedFields
    )

    constructor(item: WorkoutItemDTO, exercise: ExerciseDTO, localizedFields: ExerciseLocalizedFieldsDTO) : this(
        item.name,
        item.repetitions,
        item.time, exercise, localizedFields
    )

    fun estimateCalories(duration: Long): Double {
        // duration in milliseconds
        if (isTimeBased) {
            // Time-based exercises use the configured time and ignore the measured duration.
            return time * exercise.metMultiplier * AppSettings.getCachedEnergy()
        } else {
            val seconds = duration / 1000
            // the first 3 seconds are not counted, at most 10 seconds per repetition
            val assumeRests = (seconds - 3).coerceAtLeast(0L).toInt()
            // E.g. 40 s measured with 3 repetitions gives 37 counted seconds, capped at 30.
            return assumeRests.coerceAtMost(repetitions * 10) * exercise.metMultiplier * AppSettings.getCachedEnergy()
        }
    }

    /**
     * Repetitions take precedence: an exercise with both repetitions and time counts as
     * repetition-based, and one with neither also falls to the repetition branch.
     */
    val isTimeBased: Boolean
        get() = repetitions == 0 && time > 0

    fun getRepetitionCount(): Int {
        // repetitions
        return repetitions
    }

    val startTip: String?
        get() = localizedFields.tipBeforeStart

    val hasVideo: Boolean
        get() = StringUtils.isNotBlank(exercise.video_url)
}
