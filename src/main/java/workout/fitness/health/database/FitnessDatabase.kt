package workout.fitness.health.database

import androidx.room.RoomDatabase
import app.database.DoneDayRepository
import app.database.ItemDao
import app.database.RecordDao
import app.database.WorkoutRepository

/**
 * Schema version 2 over four entity tables. Changing any entity's columns needs a version bump and
 * a migration, or Room fails when opening.
 */
@androidx.room.Database(
    entities = [RecordInfo::class,
        ItemInfo::class,
        WorkoutPlan::class,
        DoneDay::class],
    version = 2,
    exportSchema = false
)
abstract class FitnessDatabase : RoomDatabase() {

    abstract fun workoutDao(): RecordDao

    abstract fun programDao(): ItemDao

    abstract fun exerciseDao(): WorkoutRepository

    abstract fun settingsDao(): DoneDayRepository

}
