package app.database

import app.workout.model.NamedEntry
import app.workout.model.SessionSummary
import d8.d_2
import d8.o_2

abstract class WorkoutRepository {
    @Suppress("NewApi")
    open fun createNewWorkoutAsync(workout: NamedEntry): o_2<Long> {
        return o_2.h { createNewWorkout(workout) }
            .o(y8.a_2.d())
            .j(f8.a_2.a())
    }

    @Suppress("NewApi")
    open fun deleteWorkoutAsync(workout: NamedEntry): o_2<Int> {
        return o_2.h { deleteWorkout(workout) }
            .o(y8.a_2.d())
            .j(f8.a_2.a())

    }

    @Suppress("NewApi")
    open fun updateWorkoutAsync(workout: NamedEntry, name: String): o_2<Int> {
        // The caller's object is renamed at once, before the update runs, and stays renamed even
        // if the update fails.
        workout.name = name
        return o_2.h { updateWorkout(workout) }
            .o(y8.a_2.d())
            .j(f8.a_2.a())
    }

    abstract fun createNewWorkout(item: NamedEntry): Long

    abstract fun updateWorkout(item: NamedEntry): Int

    abstract fun deleteWorkout(item: NamedEntry): Int

    abstract fun deleteWorkoutById(myWorkoutId: Long): Int

    abstract fun getWorkouts(): d_2<List<WorkoutSession>>

    abstract fun insertExercises(list: List<SessionSummary>): List<Long>

    open fun saveWorkout(item: NamedEntry, list: List<SessionSummary>): Int {
        // Only the update's row count is returned; the delete and insert results are discarded.
        val result = updateWorkout(item)
        // Old rows keyed by item.sortOrder are removed before the new list is inserted.
        deleteWorkoutById(item.sortOrder)
        insertExercises(list)
        return result
    }

    abstract fun getWorkoutByName(workoutName: String): o_2<WorkoutSession>
}
