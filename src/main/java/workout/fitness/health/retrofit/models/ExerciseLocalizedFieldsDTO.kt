/*
 * Gson model of an exercise's per-language texts, with optional local name and tips.
 */
package workout.fitness.health.retrofit.models

import com.google.gson.annotations.SerializedName

data class ExerciseLocalizedFieldsDTO(
    val name: String,
    @SerializedName("local_name")
    val localName: String?,
    val description: String,
    val tip: String?,
    @SerializedName("tip_b")
    val tipBeforeStart: String?,
) {
    /**
     * Only a null local_name falls back to name; an empty string is kept as is.
     */
    val localizedName get() = localName ?: name
}
