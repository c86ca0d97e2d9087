/*
 * Declares a reactive stream of all ReminderSchedule entries plus insert, update and delete for
 * single entries.
 */
package app.database

import app.workout.model.ReminderSchedule
import io.reactivex.Flowable

interface ItemDao {
    fun observeAll(): Flowable<List<ReminderSchedule>>

    fun insert(schedule: ReminderSchedule)

    fun update(item: ReminderSchedule)

    fun delete(item: ReminderSchedule)
}
