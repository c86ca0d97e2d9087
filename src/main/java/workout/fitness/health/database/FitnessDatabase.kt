package workout.fitness.health.database

import androidx.room.RoomDatabase
import app.workout.model.NamedEntry
import app.workout.model.ProgramWorkout
import app.workout.model.ReminderSchedule
import app.workout.model.SessionSummary
import app.workout.model.WeightEntry
import app.workout.model.WorkoutResult
import app.database.DoneDayRepository
import app.database.ItemDao
import app.database.RecordDao
import app.database.WorkoutRepository

/**
 * Schema version 9 over six entity tables. Changing any entity's columns needs a version bump and
 * a migration, or Room fails when opening.
 */
@androidx.room.Database(
    entities = [WorkoutResult::class, ReminderSchedule::class, NamedEntry::class,
        SessionSummary::class, ProgramWorkout::class, WeightEntry::class],
    version = 9,
    exportSchema = false
)
abstract class FitnessDatabase : RoomDatabase() {

    abstract fun weightHistoryDao(): RecordDao

    abstract fun notificationScheduleDao(): ItemDao

    abstract fun myWorkoutDao(): WorkoutRepository

    abstract fun doneWorkoutDao(): DoneDayRepository

}
