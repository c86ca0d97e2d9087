/*
 * Wraps a 24-hour time picker and a weekday list so that setData can load a ReminderSchedule into
 * them and getDays, getHours and getMinutes can read it back piece by piece. Each time access uses
 * the hour/minute properties on API 23 and above and the older currentHour/currentMinute ones
 * below it.
 */
package workout.fitness.health.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.binding.ReminderTimeBinding
import app.workout.model.ReminderSchedule
import com.workout.femalefitness.R

class ViewNotificationSchedulePicker_Fitness : RelativeLayout {

    private val binding: ReminderTimeBinding

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_notification_schedule_picker_fit, this, true)
        binding = ReminderTimeBinding.bind(rootView)
        // Set in both constructors so the picker always shows hours in 24-hour form.
        binding.timePickerFit.setIs24HourView(true)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_notification_schedule_picker_fit, this, true)
        binding = ReminderTimeBinding.bind(rootView)
        binding.timePickerFit.setIs24HourView(true)
    }

    fun getDays(): List<Int> {
        return binding.weekdaysListFit.getSelectedDays();
    }

    fun getHours(): Int {
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) binding.timePickerFit.hour else binding.timePickerFit.currentHour)
    }

    fun getMinutes(): Int {
        return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) binding.timePickerFit.minute else binding.timePickerFit.currentMinute)
    }

    /**
     * Copies the schedule's hours, minutes and day list into the widgets without keeping any copy
     * in the view, so the getters return whatever the user has changed since.
     */
    fun setData(item: ReminderSchedule) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.timePickerFit.hour = item.hours;
            binding.timePickerFit.minute = item.minutes;
        } else {
            binding.timePickerFit.currentHour = item.hours;
            binding.timePickerFit.currentMinute = item.minutes;
        }
        binding.weekdaysListFit.setSelectedDays(item.getDayList())
    }

}
