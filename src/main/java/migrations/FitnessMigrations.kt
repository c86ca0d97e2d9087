/*
 * Room migrations for the fitness database, one per version step from 1 to 9. Every step does the
 * same idempotent work: it creates any missing table or index, then adds bodyGrouoValue to
 * SqlWorkout if that column is absent. A file at any version therefore ends with the same tables
 * after whichever steps run, and the existing rows stay.
 */
package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util.BodyPart

/**
 * The steps from schema 1 to 9. Each step brings whatever the file lacks up to the tables of
 * version 9 (FitnessDatabase_Impl) and keeps the rows that are there.
 */
object FitnessMigrations {

    /**
     * Every statement uses IF NOT EXISTS, so running the list again, as each later step does,
     * changes nothing.
     */
    private val CREATE = arrayOf(
        "CREATE TABLE IF NOT EXISTS `SqlWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `bodyGroup` TEXT NOT NULL, `program` TEXT NOT NULL, `isCompleted` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `calories` REAL NOT NULL, `exercisesAmount` INTEGER NOT NULL, `date` INTEGER NOT NULL, `bodyGrouoValue` TEXT)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_sql_workout_date` ON `SqlWorkout` (`date`)",
        "CREATE TABLE IF NOT EXISTS `SqlNotificationSchedule` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hours` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `daysString` TEXT NOT NULL)",
        "CREATE TABLE IF NOT EXISTS `SqlMyWorkout` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)",
        "CREATE UNIQUE INDEX IF NOT EXISTS `index_SqlMyWorkout_name` ON `SqlMyWorkout` (`name`)",
        "CREATE TABLE IF NOT EXISTS `SqlMyWorkoutExercise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `myWorkoutId` INTEGER NOT NULL, `orderNumber` INTEGER NOT NULL, `name` TEXT NOT NULL, `repetitions` INTEGER NOT NULL, `time` INTEGER NOT NULL, FOREIGN KEY(`myWorkoutId`) REFERENCES `SqlMyWorkout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
        "CREATE TABLE IF NOT EXISTS `SqlDoneProgramDay` (`programName` TEXT NOT NULL, `workoutName` TEXT NOT NULL, PRIMARY KEY(`programName`, `workoutName`))",
        "CREATE TABLE IF NOT EXISTS `SqlWeightHistory` (`year` INTEGER NOT NULL, `month` INTEGER NOT NULL, `dayInMonth` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`year`, `month`, `dayInMonth`))"
    )

    /**
     * from is the start version and the target is the next one; for example, Step(4) migrates 4 to
     * 5.
     */
    private class Step(from: Int) : Migration(from, from + 1) {
        override fun migrate(database: SupportSQLiteDatabase) {
            CREATE.forEach { database.execSQL(it) }
            // CREATE TABLE IF NOT EXISTS leaves an existing SqlWorkout table as it is, so a
            // missing column has to be added here.
            if (!hasColumn(database, "SqlWorkout", "bodyGrouoValue")) {
                database.execSQL("ALTER TABLE `SqlWorkout` ADD COLUMN `bodyGrouoValue` TEXT")
                // The rows already there get what the app stores when nothing else is known.
                database.execSQL("UPDATE `SqlWorkout` SET `bodyGrouoValue` = ?", arrayOf<Any>(BodyPart.BODY.name))
            }
        }

        private fun hasColumn(database: SupportSQLiteDatabase, table: String, column: String): Boolean {
            // table_info returns one row per column, with its name in "name". The cursor is closed
            // by use.
            database.query("PRAGMA table_info(`$table`)").use { cursor ->
                val nameIndex = cursor.getColumnIndexOrThrow("name")
                while (cursor.moveToNext()) {
                    if (cursor.getString(nameIndex) == column) return true
                }
            }
            // Reached when no column matches, for example in a table created without
            // bodyGrouoValue.
            return false
        }
    }

    /**
     * Each factory returns a new Step. A version 6 file reaches 9 through steps 6, 7 and 8, and
     * only the first of them changes anything.
     */
    fun migration1To2(): Migration = Step(1)
    fun migration2To3(): Migration = Step(2)
    fun migration3To4(): Migration = Step(3)
    fun migration4To5(): Migration = Step(4)
    fun migration5To6(): Migration = Step(5)
    fun migration6To7(): Migration = Step(6)
    fun migration7To8(): Migration = Step(7)
    fun migration8To9(): Migration = Step(8)
}
