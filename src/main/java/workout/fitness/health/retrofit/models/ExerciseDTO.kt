/*
 * Gson model of one exercise. It resolves the shown image from the user's sex setting and turns
 * the optional video link into a Uri.
 */
package workout.fitness.health.retrofit.models

import android.net.Uri
import com.google.gson.annotations.SerializedName
import app.settings.AppSettings
import app.util.StringUtils
import app.util.UiUtils

data class ExerciseDTO(
    val name: String,
    val image_male: String,
    val image_female: String,
    @SerializedName("met")
    val metMultiplier: Double,
    val video_url: String?,
) {

    val imageUrl: String
        get() {
            return UiUtils.assetUrl(getUrlBaseOnSettings())
        }

    fun getUrlBaseOnSettings(): String {
            // Read on every access: a male user gets image_male, a female one image_female.
            return if (AppSettings.isMale()) image_male else image_female
        }

    fun videoUrl(): Uri? {
        // A value that StringUtils.isBlank reports as blank gives null; anything else goes through
        // Uri.parse.
        return if (StringUtils.isBlank(video_url)) {
            null
        } else video_url?.let { Uri.parse(it) }
    }
}
