/*
 * Declares a reactive stream of all WeightEntry records and an insert returning a Long.
 */
package app.database

import app.workout.model.WeightEntry
import io.reactivex.Flowable

interface RecordDao {
    fun observeAll(): Flowable<List<WeightEntry>>

    fun insert(item: WeightEntry): Long
}
