/*
 * Declares Retrofit GET calls that each fetch one JSON file relative to the base URL and decode it
 * into a list of DTOs. Each call returns an RxJava Single, which emits that list once or fails
 * with the network or parsing error.
 */
package api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import workout.fitness.health.retrofit.models.ProgramsDTO
import workout.fitness.health.retrofit.models.WorkoutItemDTO
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO

/** The workout catalogue, read with Retrofit from the base URL R.string.url_catalogue. */
interface FitnessService {

    @GET("exercises.json")
    fun exercises(): Single<List<ExerciseDTO>>

    @GET("localized_fields_{suffix}.json")
    fun localizedFields(@Path("suffix") suffix: String): Single<List<ExerciseLocalizedFieldsDTO>>

    @GET("workout_blocks.json")
    fun workoutBlocks(): Single<List<WorkoutsBlockDTO>>

    @GET("workout_blocks_with_sound.json")
    fun workoutBlocksWithSound(): Single<List<WorkoutsBlockDTO>>

    /**
     * Retrofit URL-encodes path values by default, so a source of "a/b" is sent as "a%2Fb" and
     * cannot reach a subfolder of plans.
     */
    @GET("plans/{source}.json")
    fun workoutPlan(@Path("source") source: String): Single<List<WorkoutItemDTO>>

    @GET("programs/{source}.json")
    fun programWeeks(@Path("source") source: String): Single<List<ProgramsDTO>>
}
