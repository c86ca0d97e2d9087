/*
 * Shows a fixed list of settings rows in a RecyclerView. Each SettingItem's viewType picks the
 * layout and holder created for its row. Holders fill their views from the shared AppSettings when
 * bound, and write back to it when the user flips the switch or releases the seek bar. Row clicks
 * and clicks on the time text go to a weakly held ListCallbacks listener. Each row with a divider
 * shows it only when the next entry in items is a default or switch row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.AppSettings
import app.util.UiUtils
import com.workout.femalefitness.R
import java.lang.ref.WeakReference

/**
 * Adapter for settings list.
 *
 * @param mySettings the settings to work with
 */
class SettingsAdapter(listener: ListCallbacks, mySettings: AppSettings) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val tag: String = SettingsAdapter::class.java.simpleName
    /**
     * The adapter does not keep the listener alive. Every callback goes through get()?, so once
     * the listener has been collected, clicks silently do nothing.
     */
    private var listenerRef: WeakReference<ListCallbacks> = WeakReference<ListCallbacks>(listener)

    /**
     * This is the one store shared by every holder. It is read in each bind and written from the
     * switch and seek bar listeners.
     */
    val settings: AppSettings = mySettings
    /**
     * The order here is the display order, and every position lookup indexes this list. Dividers
     * depend on the following entry, so reordering or inserting items changes which rows show a
     * divider. Each entry's viewType must match a ViewTypes constant, or onCreateViewHolder
     * throws.
     */
    val items: List<SettingItem> = listOf(
        SettingItem.Divider,
        SettingItem.Reminder,
        SettingItem.SubheaderWorkouts,
        SettingItem.RestTime,
        SettingItem.CountDown,
        SettingItem.SubheaderSound,
        SettingItem.Sound,
        SettingItem.SpeechPitch,
        SettingItem.SpeechSpeed,
        SettingItem.SubheaderHealthParams,
        SettingItem.HealthParams,
        SettingItem.SubheaderSupport,
        SettingItem.RateUs,
        SettingItem.PrivacyPolicyOur,
        SettingItem.PrivacyPolicyAppodeal
    )

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * The value returned here is the viewType RecyclerView later passes to onCreateViewHolder, so
     * it decides which holder class a row gets.
     */
    override fun getItemViewType(position: Int): Int {
        return this.items[position].viewType
    }

    /**
     * getOrNull turns an out-of-range position into a no-op instead of an
     * IndexOutOfBoundsException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: SettingItem? = this.items.getOrNull(position)

        if (item == null) {
            return
        }

        // Dispatch goes by holder class. DividerViewHolder matches no branch, so divider rows need
        // no binding and get none.
        if (holder is SubheaderViewHolder) {
            (holder as SubheaderViewHolder).bind(position, item)
        } else  if (holder is DefaultViewHolder) {
            (holder as DefaultViewHolder).bind(position, item)
        } else if (holder is SwitchViewHolder) {
            (holder as SwitchViewHolder).bind(position, item)
        } else if (holder is TimePickerViewHolder) {
            (holder as TimePickerViewHolder).bind(position, item)
        } else if (holder is SeekBarViewHolder) {
            (holder as SeekBarViewHolder).bind(position, item)
        }
    }

    /**
     * Each ViewTypes value maps to one layout and holder; for example typeSwitch (2) inflates the
     * switch layout into a SwitchViewHolder. attachToRoot is false because RecyclerView attaches
     * the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ViewTypes.typeDefault) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_settings_default_fit, parent, false)

            return DefaultViewHolder(view)
        } else if (viewType == ViewTypes.typeSwitch) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_settings_with_switch_fit, parent, false)

            return SwitchViewHolder(view)
        } else if (viewType == ViewTypes.typeTimePicker) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_settings_with_time_picker_fit, parent, false)

            return TimePickerViewHolder(view)
        } else if (viewType == ViewTypes.typeSubheader) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_settings_subheader_fit, parent, false)

            return SubheaderViewHolder(view)
        } else if (viewType == ViewTypes.typeSeekBar) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_seek_bar_fit, parent, false)

            return SeekBarViewHolder(view)
        } else if (viewType == ViewTypes.typeDivider) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_settings_divider_fit, parent, false)

            return DividerViewHolder(view)
        } else {
            // An item whose viewType has no branch here fails when its row is first created, not
            // when the list is built.
            throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    /**
     * View holder which represents subheader item.
     *
     * @param subheaderView the item view
     */
    inner class SubheaderViewHolder(subheaderView: View) :
        RecyclerView.ViewHolder(subheaderView) {
        private val descriptionView: TextView =
            subheaderView.findViewById<TextView>(R.id.txt_description_fit)

        /**
         * Only the title is set; subheader rows have no icon, divider or listener.
         */
        fun bind(position: Int, item: SettingItem) {
            this.descriptionView.setText(item.titleRes)
        }
    }

    /**
     * View holder which represents setting item with switch.
     *
     * @param switchItemView the item view
     */
    inner class SwitchViewHolder(switchItemView: View) :
        RecyclerView.ViewHolder(switchItemView) {
        private val descriptionView: TextView =
            switchItemView.findViewById<TextView>(R.id.txt_description_fit)
        private val iconView: ImageView = switchItemView.findViewById<ImageView>(R.id.img_icon_fit)
        private val switchView: Switch = switchItemView.findViewById<Switch>(R.id.switch_on_off_fit)
        private val dividerView: View = switchItemView.findViewById<View>(R.id.view_divider_fit)

        init {
            // The grey tint is applied once per holder at creation and never reset in bind. Every
            // icon shown by this holder is tinted.
            this.iconView.setColorFilter(switchItemView.context.resources.getColor(R.color.grey_material))

            // This listener is attached once per holder, so it reads adapterPosition at event time
            // rather than capturing a bound position. A recycled or detached holder reports -1,
            // which getOrNull maps to null, and the event is dropped. Only the Sound item writes a
            // setting.
            this.switchView.setOnCheckedChangeListener { _, isChecked ->
                val position = this@SwitchViewHolder.adapterPosition

                val item: SettingItem? = this@SettingsAdapter.items.getOrNull(position)

                if (item == null) {
                    return@setOnCheckedChangeListener
                }

                when (item) {
                    SettingItem.Sound -> {
                        this@SettingsAdapter.settings.setSoundEnabled(isChecked)
                    }

                    else -> {
                    }
                }
            }
        }

        /**
         * The views are looked up once in the constructor and reused each time the holder is
         * recycled, so bind must overwrite every per-item value.
         */
        fun bind(position: Int, item: SettingItem) {
            this.descriptionView.setText(item.titleRes)

            // Clearing first keeps a recycled holder from showing the previous item's icon when
            // this item's iconRes is null.
            this.iconView.setImageDrawable(null)

            if (item.iconRes != null) {
                this.iconView.setImageResource(item.iconRes!!)
            }

            // The listener is already attached, so setting isChecked here fires it whenever the
            // state changes; for Sound it writes back the value just read.
            this.switchView.isChecked = AppSettings.isSoundEnabled()
            // The next entry decides the divider. For the last row, getOrNull(position + 1) is
            // null and the divider is gone; before a subheader, divider or seek bar it is also
            // gone.
            val postItem: SettingItem? = this@SettingsAdapter.items.getOrNull(position + 1)
            UiUtils.setVisibleOrGone(this.dividerView,
                postItem != null && postItem?.viewType == ViewTypes.typeDefault
                        || postItem != null && postItem?.viewType == ViewTypes.typeSwitch)
        }
    }

    /**
     * View holder which represents default setting item.
     *
     * @param defaultItemView the item view
     */
    inner class DefaultViewHolder(defaultItemView: View) :
        RecyclerView.ViewHolder(defaultItemView) {
        private val descriptionView: TextView =
            defaultItemView.findViewById<TextView>(R.id.txt_description_fit)
        private val iconView: ImageView = defaultItemView.findViewById<ImageView>(R.id.img_icon_fit)
        private val dividerView: View = defaultItemView.findViewById<View>(R.id.view_divider_fit)

        init {
            this.iconView.setColorFilter(defaultItemView.context.resources.getColor(R.color.grey_material))

            // The whole row is the click target. It forwards to one listener callback per matched
            // item, and any other item does nothing.
            defaultItemView.setOnClickListener {
                val position = this@DefaultViewHolder.adapterPosition

                val item: SettingItem? = this@SettingsAdapter.items.getOrNull(position)

                if (item == null) {
                    return@setOnClickListener
                }

                when (item) {
                    SettingItem.RateUs -> {
                        this@SettingsAdapter.listenerRef.get()?.onReset()
                    }

                    SettingItem.PrivacyPolicyOur -> {
                        this@SettingsAdapter.listenerRef.get()?.onClear()
                    }

                    SettingItem.PrivacyPolicyAppodeal -> {
                        this@SettingsAdapter.listenerRef.get()?.onRetry()
                    }

                    SettingItem.Reminder -> {
                        this@SettingsAdapter.listenerRef.get()?.onNotificationsClicked()
                    }

                    SettingItem.HealthParams -> {
                        this@SettingsAdapter.listenerRef.get()?.onHealthParamsClicked()
                    }

                    SettingItem.ChooseLanguage -> {
                        this@SettingsAdapter.listenerRef.get()?.onSave()
                    }

                    else -> {

                    }
                }
            }
        }

        /**
         * Same steps as the switch row's bind, minus the switch: title, cleared-then-set icon, and
         * a divider only before a default or switch row.
         */
        fun bind(position: Int, item: SettingItem) {
            this.descriptionView.setText(item.titleRes)

            this.iconView.setImageDrawable(null)

            if (item.iconRes != null) {
                this.iconView.setImageResource(item.iconRes!!)
            }

            val postItem: SettingItem? = this@SettingsAdapter.items.getOrNull(position + 1)
            UiUtils.setVisibleOrGone(this.dividerView,
                postItem != null && postItem?.viewType == ViewTypes.typeDefault
                        || postItem != null && postItem?.viewType == ViewTypes.typeSwitch)
        }
    }

    /**
     * View holder which represents setting item with time picker.
     *
     * @param timePickerItemView the item view
     */
    inner class TimePickerViewHolder(timePickerItemView: View) :
        RecyclerView.ViewHolder(timePickerItemView) {
        private val descriptionView: TextView =
            timePickerItemView.findViewById<TextView>(R.id.txt_description_fit)
        private val iconView: ImageView = timePickerItemView.findViewById<ImageView>(R.id.img_icon_fit)
        private val timeView: TextView = timePickerItemView.findViewById<TextView>(R.id.txt_selected_time_fit)
        private val dividerView: View = timePickerItemView.findViewById<View>(R.id.view_divider_fit)

        init {
            this.iconView.setColorFilter(timePickerItemView.context.resources.getColor(R.color.grey_material))

            // Only the time text is clickable, not the whole row. It passes the item and its
            // current position to onItemChanged, leaving it to the listener to change the value.
            this.timeView.setOnClickListener {
                val position = this@TimePickerViewHolder.adapterPosition

                val item: SettingItem? = this@SettingsAdapter.items.getOrNull(position)

                if (item == null) {
                    return@setOnClickListener
                }

                this@SettingsAdapter.listenerRef.get()?.onItemChanged(item, position)
            }
        }

        fun bind(position: Int, item: SettingItem) {
            this.descriptionView.setText(item.titleRes)

            this.iconView.setImageDrawable(null)

            if (item.iconRes != null) {
                this.iconView.setImageResource(item.iconRes!!)
            }

            // The stored value is read under item.key, falling back to item.defaultValue, and
            // formatted with the template_seconds string.
            this.timeView.text = this.timeView.context.getString(R.string.template_seconds,
                this@SettingsAdapter.settings.getInt(item.key, item.defaultValue))

            val postItem: SettingItem? = this@SettingsAdapter.items.getOrNull(position + 1)

            UiUtils.setVisibleOrGone(this.dividerView,
                postItem != null && postItem?.viewType == ViewTypes.typeDefault
                        || postItem != null && postItem?.viewType == ViewTypes.typeSwitch)
        }
    }

    /**
     * View holder which represents divider item.
     *
     * @param dividerView the item view
     */
    inner class DividerViewHolder(dividerView: View) :
        RecyclerView.ViewHolder(dividerView)

    /**
     * View holder which represents setting item with seek bar.
     *
     * @param seekbarItemView the item view
     */
    inner class SeekBarViewHolder(seekbarItemView: View) :
        RecyclerView.ViewHolder(seekbarItemView), SeekBar.OnSeekBarChangeListener {
        /**
         * Seek bar rows have no icon or divider view.
         */
        private val descriptionView: TextView =
            seekbarItemView.findViewById<TextView>(R.id.txt_description_fit)
        private val seekBar: SeekBar = seekbarItemView.findViewById<SeekBar>(R.id.seek_bar_fit)

        init {
            // The holder is its own listener, registered once for its lifetime.
            this.seekBar.setOnSeekBarChangeListener(this)
        }

        /**
         * The seek bar row has no icon, so binding only sets the title and the bar's progress.
         */
        fun bind(position: Int, item: SettingItem) {
            this.descriptionView.setText(item.titleRes)

            // A key with no stored value starts the bar at defaultSeekValue (50). Setting progress
            // here calls onProgressChanged with fromUser false, which is empty, so binding never
            // writes.
            this.seekBar.progress = this@SettingsAdapter.settings.getInt(item.key, ViewTypes.defaultSeekValue)
        }

        /**
         * Nothing is saved while dragging. The value is stored once per gesture, when tracking
         * stops.
         */
        override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {}

        override fun onStartTrackingTouch(bar: SeekBar?) {}

        override fun onStopTrackingTouch(bar: SeekBar?) {
            if (bar == null) {
                return
            }

            // The position is resolved at release time, since this holder may have been rebound to
            // another item since its last bind.
            val position = this@SeekBarViewHolder.adapterPosition

            val item: SettingItem? = this@SettingsAdapter.items.getOrNull(position)

            if (item == null) {
                return
            }

            // The stored value ranges from 0 to the bar's max and is read back under the same key
            // in bind.
            this@SettingsAdapter.settings.putInt(item.key, bar.progress)
        }
    }

    /**
     * These constants are the only viewType values onCreateViewHolder accepts. They must stay
     * distinct, because each one selects a different layout.
     */
    companion object ViewTypes {
        val typeDefault: Int = 1
        val typeSwitch: Int = 2
        val typeSubheader: Int = 3
        val typeTimePicker: Int = 4
        val typeSeekBar: Int = 5
        val typeDivider: Int = 6

        /**
         * This fallback is shared by every seek bar row whose key has no stored value. It is used
         * instead of the item's own defaultValue.
         */
        val defaultSeekValue = 50
    }
}
