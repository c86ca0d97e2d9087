/*
 * Value pair of a section number and an index inside it, compared and hashed by both fields.
 */
package app.fitness.workout

class SectionIndex(
    val section: Int,
    val index: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SectionIndex) {
            return false
        }

        if (section != other.section) {
            return false
        }

        return index == other.index
    }

    override fun hashCode(): Int {
        // E.g. (1, 2) hashes to 33, the same as (0, 33).
        return section * 31 + index
    }

    override fun toString(): String {
        return "SectionIndex(" +
                "section=${section}, " +
                "index=${index})"
    }
}
