/*
 * Difficulty levels with lowercase names; parse matches case-insensitively, so "Hard" gives HARD,
 * and any unmatched string gives EASY.
 */
package app.util

enum class Difficulty(val value: String) {
    NORMAL("normal"), EASY("easy"), HARD("hard");

    companion object {
        fun parse(value: String): Difficulty {
            return if (value.lowercase() == NORMAL.value) NORMAL
            else if (value.lowercase() == HARD.value) HARD
            else EASY
        }
    }
}
