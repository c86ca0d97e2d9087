package app.database

import app.workout.model.WeightEntry
import d8.d_2

interface RecordDao {
    fun observeAll(): d_2<List<WeightEntry>>

    /**
     * Returns a Long from the insert, unlike ItemDao.insert.
     */
    fun insert(item: WeightEntry): Long
}
