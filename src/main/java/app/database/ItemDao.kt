package app.database

import app.workout.model.ReminderSchedule
import d8.d_2

interface ItemDao {
    fun observeAll(): d_2<List<ReminderSchedule>>

    /**
     * Unlike RecordDao.insert, this returns no row id.
     */
    fun insert(schedule: ReminderSchedule)

    fun update(item: ReminderSchedule)

    fun delete(item: ReminderSchedule)
}
