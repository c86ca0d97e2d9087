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

/**
 * Edits the ReminderSchedule passed as "ITEM", or creates a new one when none is given.
 */
class NotificationScheduleEditFragment : BaseWorkoutFragment(),
    CompoundButton.OnCheckedChangeListener{

    private var notification: ReminderSchedule? = null
    private var dontShow = false

    private var _binding: NotificationScheduleEditBinding? = null

    /**
     * Defaults for add mode only: hour 12, minute 0, and day values 2 to 6.
     */
    private var minutes = 0
    private val days: List<Int> = intArrayOf(2, 3, 4, 5, 6).toCollection(ArrayList())
    private val hours = 12

    override val layoutId: Int
        get() = R.layout.fragment_notification_schedule_edit_fit

    private val binding: NotificationScheduleEditBinding
        get() = _binding!!

    /**
     * Both paths save and then leave the screen.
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
            binding.schedulePicker.hours,
            binding.schedulePicker.minutes, true,
            binding.schedulePicker.days
        )
        dataProvider!!.addNotification(schedule)
        navigateBack()
    }

    /**
     * Updates the passed object in place before saving it.
     */
    fun updateSchedule(model: ReminderSchedule) {
        model.dayList = (binding.schedulePicker.days)
        model.hours = binding.schedulePicker.hours
        model.minutes = binding.schedulePicker.minutes
        dataProvider!!.updateNotification(model)
        navigateBack()
    }

    /**
     * Resets both fields first so values from earlier arguments don't carry over. A missing key
     * gives null and false.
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
        // The switch and the text are shown only when DONTSHOW was true.
        UiUtils.setVisibleOrGone(binding.dontShowAgainSwitch, dontShow)
        UiUtils.setVisibleOrGone(binding.motivationText, dontShow)
        if (notification == null) {
            showAddMode()
        } else {
            showEditMode(notification!!)
        }
    }

    /**
     * Saved on every toggle, not on OK, so Cancel does not undo it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        mySettings!!.setDontShowAgain(isChecked)
    }

    fun showAddMode() {

        binding.okButton.setText(R.string.button_titles_add)
        binding.schedulePicker.setData(
            ReminderSchedule(
                hours,
                minutes, true, days
            )
        )
    }

    fun showEditMode(notNullItem: ReminderSchedule) {
        binding.okButton.setText(R.string.button_titles_save)
        binding.schedulePicker.setData(notNullItem)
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
        binding.dontShowAgainSwitch.setOnCheckedChangeListener(this)
        binding.okButton.setOnClickListener{
            saveSchedule()
        }
        binding.cancelButton.setOnClickListener {
            navigateBack()
        }
    }

    override fun onFreshStart() {}

    companion object
}
