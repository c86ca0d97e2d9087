/*
 * A second Room database over the same six entity tables as FitnessDatabase, but at schema version
 * 3. With exportSchema off, Room writes no schema file for it, and it offers no typed data access.
 */
package workout.fitness.health.database

import androidx.room.Database
import androidx.room.RoomDatabase
import app.workout.model.NamedEntry
import app.workout.model.ProgramWorkout
import app.workout.model.ReminderSchedule
import app.workout.model.SessionSummary
import app.workout.model.WeightEntry
import app.workout.model.WorkoutResult

/**
 * Same six entities at version 3. No DAO accessors are declared.
 */
@Database(
    entities = [WorkoutResult::class, ReminderSchedule::class, NamedEntry::class,
        SessionSummary::class, ProgramWorkout::class, WeightEntry::class], version = 3, exportSchema = false)
abstract class FitnessDatabase2 : RoomDatabase()
