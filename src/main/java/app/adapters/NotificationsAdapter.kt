/*
 * Lists reminder schedules, with each row showing its time, an enabled switch and the weekdays it
 * repeats on, plus delete and open actions. Rows work by position: bind, the click handlers and
 * the switch callback all resolve the schedule through getNotification, which turns an
 * out-of-range position into null so that stale or unbound rows do nothing. The listener is held
 * directly and receives the ReminderSchedule object itself. A switch change mutates that object's
 * enabled flag before notifying. setNotifications swaps the list and redraws every row.
 */
package app.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.workout.femalefitness.R
import app.binding.ListItemNotificationBinding
import app.util.ListUtils
import app.workout.model.ReminderSchedule
import java.text.DateFormatSymbols

class NotificationsAdapter(dataList: List<ReminderSchedule>, val listener: NotificationsAdapter.NotificationListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setNotifications; rows keep no copy of their own and read from this
     * list by position.
     */
    private var notifications: List<ReminderSchedule> = dataList

    /**
     * Weekday names come from the default locale as it stands when the adapter is built.
     */
    val dateSymbols = DateFormatSymbols()

    override fun getItemCount(): Int {
        return notifications.size
    }


    private fun getNotification(position: Int): ReminderSchedule? {
        return if (ListUtils.isIndexOutOfBounds(notifications, position)) {
            null
        } else notifications[position]

    }

    fun setNotifications(dataList: List<ReminderSchedule>) {
        notifications = dataList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_notification_fit, parent, false)
        return NotificationViewHolder(itemView)
    }

    interface NotificationListener {
        fun onNotificationClicked(reminderSchedule: ReminderSchedule)
        fun onNotificationToggled(schedule: ReminderSchedule)
        fun onNotificationDelete(schedule: ReminderSchedule)
    }


    /**
     * Implements the checked-change listener itself, so each holder handles its own switch.
     */
    inner class NotificationViewHolder(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), android.widget.CompoundButton.OnCheckedChangeListener {


        private val binding = ListItemNotificationBinding.bind(itemView)
        private val timeText: TextView
        private val datesText: TextView
        private val enabledSwitch: Switch
        private val deleteButton: android.widget.ImageButton

        init {

            timeText = binding.txtTimeFit
            datesText = binding.txtDatesFit
            enabledSwitch = binding.swchNotificationEnabledFit
            deleteButton = binding.btnDeleteFit

            deleteButton.setColorFilter(android.graphics.Color.GRAY)
            // Resolves the schedule at click time through adapterPosition, which is -1 for a row
            // being removed; getNotification then yields null and the tap is ignored.
            deleteButton.setOnClickListener { view ->
                val schedule = getNotification(adapterPosition)
                if (schedule != null) {
                    listener.onNotificationDelete(schedule)
                }
            }

            enabledSwitch.setOnCheckedChangeListener(this)

            itemView.setOnClickListener { view ->
                val schedule = getNotification(adapterPosition)
                if (schedule != null) {
                    listener.onNotificationClicked(schedule)
                }
            }

        }

        private fun clearFields() {
            // Cleared first so that a recycled row never keeps showing the previous schedule when
            // the new position has none.
            timeText.text = null
            datesText.text = null
        }

        private fun bindDetails(schedule: ReminderSchedule) {
            // Hours and minutes are formatted through the string template, so the padding and the
            // separator come from the resource.
            timeText.text = timeText.context.getString(R.string.template_duration_two_fields, schedule.hours, schedule.minutes)
            enabledSwitch.isChecked = schedule.enabled
            val daysList : List<Int> = schedule.getDayList()
            val days = java.util.ArrayList<String>(daysList.size)
            // getDayList values index shortWeekdays directly, and that array is one-based in Java
            // (index 0 is empty, 1 is Sunday); for example, [2, 4] gives "Mon, Wed" in an English
            // locale.
            daysList.forEach { day -> days.add(dateSymbols.shortWeekdays[day]) }
            datesText.text = TextUtils.join(", ", days)
        }

        fun bind(position: Int) {
            clearFields()
            val schedule = getNotification(position) ?: return
            bindDetails(schedule)
        }

        override fun onCheckedChanged(buttonView: android.widget.CompoundButton?, isChecked: Boolean) {
            val reminderSchedule = getNotification(this.adapterPosition)
            if (reminderSchedule != null) {
                // Setting isChecked in bindDetails also fires this callback. Because the schedule
                // already holds that value at that point, this check keeps binding from reporting
                // a toggle, and only a real change flips enabled and notifies the listener.
                if (reminderSchedule.enabled != isChecked) {
                    reminderSchedule.enabled = isChecked
                    listener.onNotificationToggled(reminderSchedule)
                }
            }
        }


    }
}
