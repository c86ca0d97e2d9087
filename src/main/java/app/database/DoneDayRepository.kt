/*
 * Declares storage for finished workouts and the program days they complete, leaving queries and
 * single inserts to subclasses. Both save methods go through saveDoneProgram, which writes a
 * result row and then a link row.
 */
package app.database

import app.fitness.workout.WorkoutProgram
import app.workout.model.ProgramWorkout
import app.workout.model.WorkoutResult
import io.reactivex.Flowable
import io.reactivex.Single

abstract class DoneDayRepository {
    abstract fun observeDoneWorkouts(): Flowable<List<WorkoutResult>>

    abstract fun observeProgress(): Flowable<List<DoneStat>>

    abstract fun insertWorkoutDone(workout: WorkoutResult): Long

    abstract fun insertDoneDay(doneDay: ProgramWorkout): Long

    abstract fun findByProgram(programName: String): Single<List<ProgramWorkout>>

    /**
     * Inserts the result first, then a ProgramWorkout pairing the program's name with the result's
     * name; only the second insert's id is returned.
     */
    open fun saveDoneProgram(item: WorkoutResult, program: WorkoutProgram): Long {
        insertWorkoutDone(item)
        val doneDay = ProgramWorkout(program.programName, item.name)
        return insertDoneDay(doneDay)
    }

    /**
     * Nothing runs until subscribed; the save then runs on the io scheduler and its id is
     * delivered on the main thread.
     */
    @Suppress("NewApi")
    open fun saveDoneProgramAsync(item: WorkoutResult, program: WorkoutProgram): Single<Long> =
        Single
            .fromCallable { saveDoneProgram(item, program) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
