package app.database

import app.workout.model.NamedEntry
import app.workout.model.SessionSummary
import java.io.Serializable

/**
 * Java serialization also needs NamedEntry and every SessionSummary to be serializable.
 */
class WorkoutSession : Serializable {
    var workout: NamedEntry = NamedEntry()
    var exercises: List<SessionSummary> = ArrayList()

    fun sortExercises() {
        // Replaces the list with a copy in the order the builder numbered into orderNumber; sortedBy is
        // stable, so equal numbers keep their order.
        exercises =
            exercises.sortedBy { it.orderNumber }
    }
}
