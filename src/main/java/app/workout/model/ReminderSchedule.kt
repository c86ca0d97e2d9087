/*
 * Serializable reminder holding a time of day, an enabled flag and days kept as a comma-separated
 * string, which ScheduleUtils converts to and from integer lists.
 */
package app.workout.model

import app.util.ScheduleUtils
import java.io.Serializable

class ReminderSchedule : Serializable {

    var id: Long = 0

    var hours: Int = 0
    var minutes: Int = 0
    var enabled: Boolean = true

    // Day numbers stored as a comma-separated string
    var days: String = ""

    fun getDayList(): List<Int> {
        return ScheduleUtils().parseNumbers(",", days)
    }

    fun setDayList(days: List<Int>) {
        this.days = ScheduleUtils().joinNumbers(",", days)
    }

    /**
     * A null argument keeps the current days, so the string constructor leaves days empty when
     * given null.
     */
    fun updateDays(days: String?) {
        if (days != null) this.days = days
    }

    constructor() {}

    constructor(hours: Int, minutes: Int, enabled: Boolean, days: List<Int>) : this() {
        this.hours = hours
        this.minutes = minutes
        this.enabled = enabled
        setDayList(days)
    }

    constructor(hours: Int, minutes: Int, days: String?) : this() {
        this.hours = hours
        this.minutes = minutes
        updateDays(days)
    }

}
