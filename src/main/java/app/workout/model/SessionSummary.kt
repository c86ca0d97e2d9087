package app.workout.model

import java.io.Serializable

class SessionSummary : Serializable {

    var startTime: Long = 0
    var endTime: Long = 0
    var sets: Int = 0
    var label: String = ""

    var errorCount: Int = 0
    var successCount: Int = 0

    /**
     * Needs zero errors and at least one success, so all-zero counts are unsuccessful.
     */
    val isSuccessful: Boolean
        get() = errorCount == 0 && successCount > 0

}
