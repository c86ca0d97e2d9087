package app.database

import app.fitness.workout.WorkoutProgram
import app.workout.model.ProgramWorkout
import app.workout.model.WorkoutResult
import d8.d_2
import d8.o_2

abstract class DoneDayRepository {
    abstract fun observeDoneWorkouts(): d_2<List<WorkoutResult>>

    abstract fun observeProgress(): d_2<List<DoneStat>>

    abstract fun insertWorkoutDone(workout: WorkoutResult): Long

    abstract fun insertDoneDay(doneDay: ProgramWorkout): Long

    abstract fun findByProgram(programName: String): o_2<List<ProgramWorkout>>

    open fun saveDoneProgram(item: WorkoutResult, program: WorkoutProgram): Long {
        // The result is stored first and its id is discarded; only the ProgramWorkout insert's id
        // is returned.
        insertWorkoutDone(item)
        // Links the program by name to the result by its name.
        val doneDay = ProgramWorkout(program.programName, item.name)
        return insertDoneDay(doneDay)
    }

    @Suppress("NewApi")
    open fun saveDoneProgramAsync(item: WorkoutResult, program: WorkoutProgram): o_2<Long> =
        o_2
            .h { saveDoneProgram(item, program) }
            .o(y8.a_2.d())
            .j(f8.a_2.a())
}
