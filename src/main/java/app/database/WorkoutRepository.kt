/*
 * Manages named workouts and their SessionSummary exercises, with the row-level operations left to
 * subclasses. The async methods wrap those operations so they run on the io scheduler and report
 * to the main thread, while saveWorkout combines update, delete and insert.
 */
package app.database

import app.workout.model.NamedEntry
import app.workout.model.SessionSummary
import io.reactivex.Flowable
import io.reactivex.Single

abstract class WorkoutRepository {
    /**
     * Each async method defers the call until subscription, so no write happens unless the Single
     * is subscribed.
     */
    @Suppress("NewApi")
    open fun createNewWorkoutAsync(workout: NamedEntry): Single<Long> {
        return Single.fromCallable { createNewWorkout(workout) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    @Suppress("NewApi")
    open fun deleteWorkoutAsync(workout: NamedEntry): Single<Int> {
        return Single.fromCallable { deleteWorkout(workout) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    }

    /**
     * The rename is applied to the passed object immediately, on the caller's thread, even if the
     * returned Single is never subscribed.
     */
    @Suppress("NewApi")
    open fun updateWorkoutAsync(workout: NamedEntry, name: String): Single<Int> {
        // Because the object is changed in place, callers holding the same NamedEntry see the new
        // name before the database update finishes.
        workout.name = name
        return Single.fromCallable { updateWorkout(workout) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    abstract fun createNewWorkout(item: NamedEntry): Long

    abstract fun updateWorkout(item: NamedEntry): Int

    abstract fun deleteWorkout(item: NamedEntry): Int

    abstract fun deleteWorkoutById(myWorkoutId: Long): Int

    abstract fun getWorkouts(): Flowable<List<WorkoutSession>>

    abstract fun insertExercises(list: List<SessionSummary>): List<Long>

    /**
     * Only the updateWorkout count is returned; the deleted-row count and the inserted ids are
     * discarded.
     */
    open fun saveWorkout(item: NamedEntry, list: List<SessionSummary>): Int {
        val result = updateWorkout(item)
        // Old rows keyed by item.id are removed before the new list is inserted.
        deleteWorkoutById(item.id)
        insertExercises(list)
        return result
    }

    abstract fun getWorkoutByName(workoutName: String): Single<WorkoutSession>
}
