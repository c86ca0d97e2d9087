/*
 * Describes one workout plan read from JSON, where the bg and difficulty keys fill raw strings;
 * bodyGroup, difficultyLevel and imageUrl convert those strings on every read rather than caching
 * the result.
 */
package workout.fitness.health.retrofit.models

import app.util.BodyPart
import app.util.Difficulty
import app.util.UiUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WorkoutPlan 

 constructor(
    val name: String, val source: String, val image: String,
    @SerializedName("bg") val bodyGroupString: String?,
    @SerializedName("difficulty") val difficultyName: String,
    val premium: Boolean? = false,
    val duration: Int = 0,
    val calories : Float = 0.0f
): Serializable {

    val bodyGroup: BodyPart
        get() = BodyPart.fromType(bodyGroupString)

    val difficultyLevel: Difficulty
        get() = Difficulty.parse(difficultyName)


    val imageUrl: String
        get() = UiUtils.assetUrl(image)

// A null premium counts as not premium.
val isPremium: Boolean
        get() = premium ?: false
}
