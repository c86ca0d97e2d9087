/*
 * Form for creating a reminder schedule or editing an existing one. readArguments fixes the mode:
 * a ReminderSchedule under "ITEM" means edit, none means add, and "DONTSHOW" controls whether the
 * don't-show switch and motivation text appear. loadContent then fills the picker with either that
 * item or a default of 12:00 on the days list, and the OK button reads the picker back and either
 * adds a new schedule or updates the given one before navigating back. The switch writes to
 * mySettings on every change, separately from saving.
 */
package app.fitness.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.binding.NotificationScheduleEditBinding
import app.util.UiUtils
import app.workout.model.ReminderSchedule
import com.workout.femalefitness.R

class NotificationScheduleEditFragment : BaseWorkoutFragment(),
    CompoundButton.OnCheckedChangeListener{

    private var notification: ReminderSchedule? = null
    private var dontShow = false

    private var _binding: NotificationScheduleEditBinding? = null

    private var minutes = 0
    /**
     * Default day list used only by showAddMode; the values are passed to ReminderSchedule
     * unchanged.
     */
    private val days: List<Int> = intArrayOf(2, 3, 4, 5, 6).toCollection(ArrayList())
    private val hours = 12

    override fun getLayoutId(): Int = R.layout.fragment_notification_schedule_edit_fit

    private val binding: NotificationScheduleEditBinding
        get() = _binding!!

    /**
     * Relies on readArguments having run, because notification is null both when no item was
     * passed and before arguments are read.
     */
    fun saveSchedule() {
        if (notification == null) {
            addNewSchedule()
        } else {
            updateSchedule(notification!!)
        }
    }

    fun addNewSchedule() {
        val schedule = ReminderSchedule(
            binding.schedulePickerFit.getHours(),
            binding.schedulePickerFit.getMinutes(), true,
            binding.schedulePickerFit.getDays()
        )
        dataProvider.addNotification(schedule)
        navigateBack()
    }

    /**
     * Changes the given object in place instead of copying it: days first, then hours and minutes,
     * and only then hands the whole model to updateNotification.
     */
    fun updateSchedule(model: ReminderSchedule) {
        model.setDayList(binding.schedulePickerFit.getDays())
        model.hours = binding.schedulePickerFit.getHours()
        model.minutes = binding.schedulePickerFit.getMinutes()
        dataProvider.updateNotification(model)
        navigateBack()
    }

    /**
     * Both fields are reset first, so null arguments always give add mode with the switch hidden.
     * A missing "ITEM" casts to null, while a value of another type throws ClassCastException. A
     * missing "DONTSHOW" reads as false.
     */
    override fun readArguments(arguments: Bundle?) {
        notification = null
        dontShow = false
        if (arguments != null) {
            notification = arguments.getSerializable("ITEM") as ReminderSchedule?
            dontShow = arguments.getBoolean("DONTSHOW")
        }
    }

    override fun loadContent() {
        // The switch and the motivation text are shown or hidden together, both following
        // dontShow.
        UiUtils.setVisibleOrGone(binding.swchDontShowAgainFit, dontShow)
        UiUtils.setVisibleOrGone(binding.txtMotivationFit, dontShow)
        if (notification == null) {
            showAddMode()
        } else {
            showEditMode(notification!!)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Stored at once on every change, so the choice stays even if the user then presses
        // Cancel.
        mySettings.setDontShowNotificationsDialog(isChecked)
    }

    fun showAddMode() {

        binding.btnOk.setText(R.string.button_titles_add)
        binding.schedulePickerFit.setData(
            ReminderSchedule(
                hours,
                minutes, true, days
            )
        )
    }

    fun showEditMode(notNullItem: ReminderSchedule) {
        binding.btnOk.setText(R.string.button_titles_save)
        binding.schedulePickerFit.setData(notNullItem)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = NotificationScheduleEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onRefresh() {}

    override fun onPrepared() {
        super.onPrepared()
        binding.swchDontShowAgainFit.setOnCheckedChangeListener(this)
        binding.btnOk.setOnClickListener{
            saveSchedule()
        }
        // Leaves without saving the schedule; only the switch setting may already have been
        // written.
        binding.btnCancelFit.setOnClickListener {
            navigateBack()
        }
    }

    override fun onFreshStart() {}

    companion object
}
