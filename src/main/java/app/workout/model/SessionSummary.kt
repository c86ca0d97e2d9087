package app.workout.model

import java.io.Serializable

class SessionSummary : Serializable {

    var id: Long = 0
    var myWorkoutId: Long = 0
    var orderNumber: Int = 0
    var name: String = ""

    var repetitions: Int = 0
    var time: Int = 0

    /**
     * Needs no repetitions and some time, so an entry with both at zero counts by repetitions.
     */
    val isTimeBased: Boolean
        get() = repetitions == 0 && time > 0

}
