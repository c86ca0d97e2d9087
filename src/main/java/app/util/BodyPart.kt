/*
 * Links each body-part type string to an enum constant and its drawable icon; fromType resolves
 * incoming strings through a map built once from every constant's type.
 */
package app.util

import androidx.annotation.DrawableRes
import com.workout.femalefitness.R

enum class BodyPart(
    private val type: String,
    @DrawableRes val icon: Int,
) {
    BODY(type = "fullbody", icon = R.drawable.stats_fullbody_f),
    ARMS(type = "arms", icon = R.drawable.stats_arms_f),
    CHEST(type = "chest", icon = R.drawable.stats_chest_f),
    SHOULDERS(type = "shoulders", icon = R.drawable.stats_shoulder_f),
    BUTT(type = "butt", icon = R.drawable.stats_butt_f),
    WEIGHTLOSS(type = "weight_loss", icon = R.drawable.stats_weightloss_f),
    BEACH(type = "beach", icon = R.drawable.stats_beach_f),
    BIKINI(type = "bikini", icon = R.drawable.stats_bikini_f),
    ABS(type = "abs", icon = R.drawable.stats_abs_f),
    STRETCHING(type = "stretch", icon = R.drawable.stats_stretching_f),
    LEGS(type = "legs", icon = R.drawable.stats_legs_f);

    companion object {
        /**
         * Blank input, and any string without an exact, case-sensitive type match such as "Arms",
         * falls back to BODY.
         */
        fun fromType(type: String?): BodyPart =
            if (StringUtils.isBlank(type)) BODY else byType[type] ?: BODY

        /**
         * Keys are the constants' type strings, all distinct, so no constant is lost.
         */
        private val byType: Map<String, BodyPart> = values().associateBy { it.type }
    }
}
