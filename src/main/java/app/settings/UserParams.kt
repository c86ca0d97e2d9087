/*
 * Describes the user's sex, height, weight and birth year, and derives an age, a basal metabolic
 * rate and a per-second energy figure from them; AppSettings stores it as JSON.
 */
package app.settings

import java.util.Calendar

class UserParams(
    var isMale: Boolean = true,
    var height: Double = 0.0,
    var weight: Double = 0.0,
    var bornYear: Int = Calendar.getInstance().get(Calendar.YEAR) - 20
) {
    val age: Int
        get() = Calendar.getInstance().get(Calendar.YEAR) - bornYear
    /**
     * Zero unless all inputs are positive. For example, male, weight 70, height 175, age 30 gives
     * 700 + 1093.75 - 150 + 5 = 1648.75.
     */
    val bmr: Double
        get() = if (!hasValidData()) 0.0 else if (isMale) 5 + (weight * 10 + height * 6.25 - 5 * age) else weight * 10 + height * 6.25 - 5 * age - 161
    /**
     * Spreads the daily rate over 86400 seconds, so 1648.75 gives about 0.0191, and clamps
     * negative rates to zero.
     */
    val dailyEnergy: Double
        get() = Math.max(bmr / 86400, .0)

    fun isWeightMissing(): Boolean {
        return weight <= 0
    }

    fun hasValidData(): Boolean {
        return height > 0 && weight > 0 && bornYear > 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserParams) return false

        if (isMale != other.isMale) return false
        if (height != other.height) return false
        if (weight != other.weight) return false
        if (bornYear != other.bornYear) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (isMale) 1 else 0
        result = 31 * result + height.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + bornYear
        return result
    }

    override fun toString(): String {
        return "UserParams(isMale=$isMale, height=$height, weight=$weight, bornYear=$bornYear)"
    }
}
