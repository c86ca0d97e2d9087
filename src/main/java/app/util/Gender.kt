/*
 * Two gender constants with lowercase values, indexed by a private value-to-constant map.
 */
package app.util

enum class Gender(private val value: String) {
    MALE("male"), FEMALE("female");

    companion object {
        private val genderByValue = values().associateBy(Gender::value)
    }
}
