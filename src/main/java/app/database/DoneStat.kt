/*
 * Mutable pair of a name and a count, the element type of observeProgress.
 */
package app.database

class DoneStat {
    var name: String = ""
    var count: Int = 0
}
