/*
 * Serializable description of a workout program listed in a block, built from DTOs by
 * Factory.create. Equality and hashing cover all five fields, and the image path is turned into a
 * URL by UiUtils on each read.
 */
package app.fitness.workout

import java.io.Serializable

import app.util.UiUtils

import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO

class WorkoutProgram(
    private val blockName: String,
    val programName: String,
    val source: String,
    private val image: String,
    private val isPremium: Boolean
) : Serializable {


    val imageUrl: String
        get() {
            // The URL is computed on every access and has no backing field, so only the raw path
            // is serialized.
            return UiUtils.assetUrl(image)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WorkoutProgram) {
            return false
        }

        if (blockName != other.blockName) {
            return false
        }

        if (programName != other.programName) {
            return false
        }

        if (source != other.source) {
            return false
        }

        if (image != other.image) {
            return false
        }

        return isPremium == other.isPremium
    }

    override fun hashCode(): Int {
        // Uses the same fields in the same order as equals, so equal programs share a hash.
        var code = blockName.hashCode()
        code = 31 * code + programName.hashCode()
        code = 31 * code + source.hashCode()
        code = 31 * code + image.hashCode()
        // The boolean contributes 1 or 0, matching the isPremium check in equals.
        code = 31 * code + (if (isPremium) 1 else 0)
        return code
    }

    override fun toString(): String {
        return "WorkoutProgram(" +
                "blockName=${blockName}, " +
                "programName=${programName}, " +
                "source=${source}, " +
                "image=${image}, " +
                "premium=${isPremium})"
    }

    companion object Factory {

        /**
         * Takes the block's name as blockName and every other field from the plan item.
         */
        fun create(block: WorkoutsBlockDTO, item: WorkoutPlan): WorkoutProgram {
            return WorkoutProgram(
                blockName = block.name,
                programName = item.name,
                source = item.source,
                image = item.image,
                isPremium = item.isPremium
            )
        }

    }

}
