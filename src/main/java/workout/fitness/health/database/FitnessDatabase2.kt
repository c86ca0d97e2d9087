package workout.fitness.health.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Same four entities at version 3. No DAO accessors are declared.
 */
@Database(
    entities = [RecordInfo::class,
        ItemInfo::class,
        WorkoutPlan::class,
        DoneDay::class], version = 3, exportSchema = false)
abstract class FitnessDatabase2 : RoomDatabase()
