/*
 * Weight reading stored as separate year, month and day fields, filled from epoch milliseconds
 * through the default locale's calendar or from a DatePicker, and turned back into a Date by
 * getDate.
 */
package app.workout.model

import android.widget.DatePicker
import app.util.DateHelper
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeightEntry : Serializable {

    var weight: Double = 0.0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    fun getDate(): Date {
        val date: Calendar = DateHelper.startOfToday()
        date[Calendar.YEAR] = year
        // Month is zero-based as in Calendar, and DatePicker's month is zero-based too, so both
        // constructors store the same convention.
        date[Calendar.MONTH] = month
        date[Calendar.DAY_OF_MONTH] = day
        return date.time
    }

    constructor() {}

    constructor(date: Long, weight: Double) : this() {
        this.weight = weight
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.timeInMillis = date
        this.year = cal[Calendar.YEAR]
        this.month = cal[Calendar.MONTH]
        this.day = cal[Calendar.DAY_OF_MONTH]
    }

    constructor(datePicker: DatePicker, weight: Double) : this() {
        this.weight = weight
        this.year = datePicker.year
        this.month = datePicker.month
        this.day = datePicker.dayOfMonth
    }

}
