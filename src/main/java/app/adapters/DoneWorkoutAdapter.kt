/*
 * Drives a RecyclerView that shows a month calendar marked with workout days, finished workouts
 * grouped into weekly sections, and a weight statistics table. setWorkoutDays stores the weeks and
 * recomputes row counts in updateCounts; getItemCount, getItemViewType and onBindViewHolder then
 * use those counts and resolvePosition to map each adapter position to a calendar, header,
 * workout, expand or weight row. When more than COLLAPSE_THRESHOLD workouts exist, an expand row
 * toggles the shared expanded flag between a short and a full list. Month swipes in the calendar
 * pass through this adapter to the MonthChangeListener, and setWeightData redraws only the last
 * row.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExerciseStatsBinding
import app.fitness.screens.WeightStatsFragment
import app.fitness.workout.SectionIndex
import app.fitness.workout.WeeklyStats
import app.util.DateHelper
import app.util.ListUtils
import app.util.NumberFormatter
import app.workout.model.WorkoutResult
import com.workout.femalefitness.R
import java.util.Calendar
import java.util.Date
import workout.fitness.health.views.MyCalendarView_Fitness
import workout.fitness.health.views.ViewWeightStat_Fitness

/**
 * Row layout: the calendar at position 0, then one header row per week followed by that week's
 * workouts, an expand row when the list can be shortened, and the weight table as the last row.
 * List rows start at position 1, so positions are shifted by one before resolvePosition.
 */
class DoneWorkoutAdapter(
    private val monthListener: MonthChangeListener,
    private val weightStatListener: ViewWeightStat_Fitness.StatClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MyCalendarView_Fitness.CalendarListener {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; each id selects
     * one layout and one view holder.
     */
    private val TYPE_WORKOUT = 0
    private val TYPE_SUMMARY_HEADER = 1
    private val TYPE_CALENDAR = 2
    private val TYPE_WEIGHT_TABLE = 3
    private val TYPE_EXPAND = 4
    private var workoutWeeks: List<WeeklyStats> = ArrayList()
    /**
     * True while the full list is shown; it is reset to false on each setWorkoutDays and flipped
     * by the expand button.
     */
    private var expanded = false
    /**
     * workoutCount totals every workout, while expandedRowCount and collapsedRowCount count only
     * week section rows, without the calendar, expand or weight rows.
     */
    private var workoutCount = 0
    private var expandedRowCount = 0
    private var collapsedRowCount = 0
    private var weightData: WeightStatsFragment.WeightHistoryData? = null

    interface MonthChangeListener {
        fun onMonthChange(date: Date)
    }

    private val tag = DoneWorkoutAdapter::class.java.simpleName

    val statListener: ViewWeightStat_Fitness.StatClickListener
        get() = weightStatListener

    /**
     * True when there are at most COLLAPSE_THRESHOLD workouts; in that case the full section list
     * is always shown and getItemViewType never returns an expand row.
     */
    private fun canCollapse(): Boolean {
        return workoutCount <= COLLAPSE_THRESHOLD
    }

    /**
     * Adapter position of the expand row: the shown section rows plus the calendar row. With weeks
     * of 3 and 2 workouts this is 6 + 1 = 7 when collapsed, or 7 + 1 = 8 when expanded.
     */
    private val expandPosition: Int
        private get() = (if (expanded) expandedRowCount else collapsedRowCount) + 1

    /**
     * Returns null instead of throwing for a negative or too-large section index.
     */
    private fun getWorkoutWeek(index: Int): WeeklyStats? {
        return if (workoutWeeks.size > index && index >= 0) workoutWeeks[index] else null
    }

    /**
     * Null when the week is missing or when ListUtils reports the workout index out of bounds.
     */
    private fun getWorkout(sectionIndex: SectionIndex): WorkoutResult? {
        val week = getWorkoutWeek(sectionIndex.section) ?: return null
        return if (!ListUtils.isIndexOutOfBounds(week.workouts, sectionIndex.index)) week.workouts[sectionIndex.index] else null
    }

    // Maps a list row to its week section; index -1 marks the section's header row
    private fun resolvePosition(position: Int): SectionIndex? {
        // Each week takes a header row and then one row per workout. With weeks of 2 and 1 workouts:
        // 0 → (0,-1), 1 → (0,0), 2 → (0,1), 3 → (1,-1), 4 → (1,0), and 5 or more → null. A week
        // with no workouts still takes its header row.
        var weekIndex = 0
        var row = 0
        for (week in workoutWeeks) {
            if (position == row) {
                return SectionIndex(weekIndex, -1)
            }
            row++
            val workoutSize = row + week.workouts.size
            if (position < workoutSize) {
                return SectionIndex(weekIndex, position - row)
            }
            weekIndex++
            row = workoutSize
        }
        return null
    }

    /**
     * The weight table row; it depends on getItemCount, so the cached counts must already be
     * current when this is read.
     */
    private val lastPosition: Int
        private get() = itemCount - 1

    /**
     * Takes a list row index that has already been shifted by one, and returns false for rows past
     * the last section.
     */
    private fun isGroupHeader(position: Int): Boolean {
        val sectionIndex = resolvePosition(position) ?: return false
        return sectionIndex.index == -1
    }

    /**
     * Must run whenever workoutWeeks changes, because getItemCount and expandPosition read only
     * these cached fields.
     */
    private fun updateCounts() {
        var weekIndex = 0
        // A new data set always starts in the short form.
        expanded = false
        workoutCount = 0
        collapsedRowCount = 0
        for (week in workoutWeeks) {
            workoutCount += week.workouts.size
            // The short form covers the headers of weeks 0..weekIndex plus COLLAPSE_THRESHOLD workout
            // rows. Weeks of 3 and 2 workouts pass 4 at week 1, giving 1 + 5 = 6 rows: H, W, W, W,
            // H, W.
            if (workoutCount > COLLAPSE_THRESHOLD && collapsedRowCount == 0) {
                collapsedRowCount = weekIndex + (COLLAPSE_THRESHOLD + 1)
            }
            weekIndex++
        }
        // The threshold was never crossed, so there are at most COLLAPSE_THRESHOLD workouts;
        // getItemCount then shows the full form through canCollapse and does not use this value.
        if (collapsedRowCount == 0) {
            collapsedRowCount = workoutCount
        }
        // The full form has every workout plus one header per week. Weeks of 3 and 2 give 5 + 2 = 7
        // rows.
        expandedRowCount = workoutCount + workoutWeeks.size
    }

    /**
     * Adds the fixed rows to the section rows: the calendar and the weight table (2), plus the
     * expand row (3) for a long list. Weeks of 3 and 2 workouts give 6 + 3 = 9 rows collapsed or 7
     * + 3 = 10 expanded; an empty list gives 0 + 2 = 2.
     */
    public override fun getItemCount(): Int {
        val constRowCount = if (canCollapse()) COLLAPSIBLE_TAIL_ROWS else TAIL_ROWS
        return if (canCollapse()) expandedRowCount + constRowCount else (if (expanded) expandedRowCount else collapsedRowCount) + constRowCount
    }

    /**
     * Position 0 is tested first, so with an empty list position 1 becomes the weight table. The
     * expand check runs before the header check, because the expand row's shifted position could
     * otherwise resolve to a section row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_CALENDAR
        } else if (position == lastPosition) {
            TYPE_WEIGHT_TABLE
        } else if (!canCollapse() && position == expandPosition) {
            TYPE_EXPAND
        } else if (isGroupHeader(position - 1)) {
            TYPE_SUMMARY_HEADER
        } else TYPE_WORKOUT
    }

    /**
     * Returns to the short form only when an expand row exists, and always redraws the whole list.
     */
    fun collapse() {
        if (!canCollapse()) {
            expanded = false
        }
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the holder's class rather than the view type. Only section rows use the
     * position, shifted by one to skip the calendar.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WeightTableViewHolder) {
            holder.bindWeight()
        } else if (holder is CalendarViewHolder) {
            holder.setWorkoutDates(workoutWeeks)
        } else if (holder is ExpandViewHolder) {
            holder.bindExpandText()
        } else {
            // Positions past the last section resolve to null, and the holder is left unbound.
            val sectionIndex = resolvePosition(position - 1) ?: return
            if (holder is WorkoutViewHolder) {
                holder.bindWorkout(sectionIndex)
            } else if (holder is SummaryViewHolder) {
                holder.bindSummary(sectionIndex)
            }
        }
    }

    /**
     * Each view type inflates its own layout without attaching it, because RecyclerView attaches
     * rows itself.
     */
    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_WORKOUT) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_done_workout_fit, parent, false)
            WorkoutViewHolder(itemView)
        } else if (viewType == TYPE_SUMMARY_HEADER) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_done_workout_header_fit, parent, false)
            SummaryViewHolder(itemView)
        } else if (viewType == TYPE_CALENDAR) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_calendar_fit, parent, false)
            CalendarViewHolder(itemView)
        } else if (viewType == TYPE_WEIGHT_TABLE) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_weight_table_fit, parent, false)
            WeightTableViewHolder(itemView)
        } else if (viewType == TYPE_EXPAND) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_expand_fit, parent, false)
            ExpandViewHolder(itemView)
        } else {
            throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    /**
     * Called by the calendar, which receives this adapter as its listener in CalendarViewHolder;
     * the date is passed on unchanged.
     */
    override fun onMonthChange(date: Date) {
        monthListener.onMonthChange(date)
    }

    /**
     * Keeps the caller's list reference, recomputes the counts and redraws every row, which also
     * returns the list to the short form.
     */
    fun setWorkoutDays(data: List<WeeklyStats>) {
        workoutWeeks = data
        updateCounts()
        notifyDataSetChanged()
    }

    /**
     * Only the weight row is redrawn; lastPosition is computed from the current item count.
     */
    fun setWeightData(weightData: WeightStatsFragment.WeightHistoryData) {
        this.weightData = weightData
        notifyItemChanged(lastPosition)
    }

    inner class CalendarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val calendarView: MyCalendarView_Fitness
        private var timeZoneOffset: Int

        fun setWorkoutDates(dataList: List<WeeklyStats>) {
            // Markers are cleared first so that dates from an earlier data set do not stay marked
            // after a rebind; every day of each week is then marked.
            calendarView.clearMarkedDates()
            for (weekly in dataList) {
                for (date in weekly.days) {
                    calendarView.markDate(date)
                }
            }
        }

        init {
            calendarView = itemView.findViewById(R.id.calendar_view_fit)
            timeZoneOffset = Calendar.getInstance().timeZone.rawOffset
            // Registers the adapter itself as the listener, so month changes reach onMonthChange.
            calendarView.setCalendarListener(this@DoneWorkoutAdapter)
            calendarView.setSwipeEnabled(true)
            calendarView.setShowMarkers(true)
        }
    }

    inner class WorkoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val logoImage: ImageView
        private val nameText: TextView
        private val dateText: TextView
        private val durationText: TextView
        private val caloriesText: TextView
        private fun clearViews() {
            logoImage.setImageBitmap(null)
            nameText.text = ""
            dateText.text = ""
            durationText.text = ""
            caloriesText.text = ""
        }

        fun bindWorkout(sectionIndex: SectionIndex) {
            // Clearing first means a missing workout leaves a blank row instead of the old texts
            // and icon of a recycled row.
            clearViews()
            val result = getWorkout(sectionIndex) ?: return
            nameText.text = result.title
            dateText.text = DateHelper.formatDateTime(result.date)
            durationText.text = DateHelper.formatDuration(durationText.context, result.duration)
            // Calories are formatted with 2 decimal places.
            caloriesText.text = NumberFormatter.formatDecimal(result.calories, 2)
            // unit must be non-null here, because a null unit throws.
            logoImage.setImageResource(result.bodyGroupValue!!.icon)
        }

        init {
            logoImage = itemView.findViewById(R.id.img_logo_fit)
            nameText = itemView.findViewById(R.id.txt_name_fit)
            dateText = itemView.findViewById(R.id.txt_date_fit)
            durationText = itemView.findViewById(R.id.txt_duration_fit)
            caloriesText = itemView.findViewById(R.id.txt_calories_fit)
        }
    }

    inner class SummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: ExerciseStatsBinding = ExerciseStatsBinding.bind(itemView)
        private val durationText: TextView
        private val caloriesText: TextView
        private val weekText: TextView
        private val amountText: TextView

        private fun clearTexts() {
            durationText.text = ""
            caloriesText.text = ""
            weekText.text = ""
            amountText.text = ""
        }

        fun bindSummary(sectionIndex: SectionIndex) {
            // Texts are cleared first, as in bindWorkout, so a missing week leaves the header
            // blank.
            clearTexts()
            val week = getWorkoutWeek(sectionIndex.section) ?: return
            week.showDuration(durationText)
            week.showCalories(caloriesText)
            week.showStartDate(weekText)
            week.showWorkoutCount(amountText)
        }

        init {
            durationText = binding.durationText
            caloriesText = binding.caloriesText
            weekText = binding.weekText
            amountText = binding.amountText
        }
    }

    inner class WeightTableViewHolder(weightTableView: View) :
        RecyclerView.ViewHolder(weightTableView) {
        private val weightStatView: ViewWeightStat_Fitness
        fun bindWeight() {
            // With no weight data yet, the view's text is cleared, so a recycled row shows nothing
            // stale.
            if (weightData != null) {
                weightStatView.setData(weightData!!)
            } else {
                weightStatView.clearText()
            }
        }

        init {
            weightStatView = weightTableView.findViewById(R.id.view_weight_stat_fit)
            // statListener returns the weightStatListener passed to the adapter's constructor.
            weightStatView.setListener(statListener)
        }
    }

    inner class ExpandViewHolder(expandView: View) : RecyclerView.ViewHolder(expandView) {
        private val expandButton: Button
        fun bindExpandText() {
            // The label follows the current state: the collapse text while the full list is shown,
            // the show-all text otherwise.
            if (expanded) {
                expandButton.setText(R.string.button_titles_collapse)
            } else {
                expandButton.setText(R.string.button_titles_show_all)
            }
        }

        init {
            expandButton = expandView.findViewById(R.id.btn_expand_fit)
            expandButton.setOnClickListener {
                // Toggling changes both the item count and the expand row position, so the whole
                // data set is redrawn rather than a single item.
                expanded = !expanded
                notifyDataSetChanged()
            }
        }
    }

    companion object {
        /**
         * COLLAPSIBLE_TAIL_ROWS counts the calendar and weight rows, and TAIL_ROWS adds the expand
         * row. COLLAPSE_THRESHOLD is the highest workout count shown without an expand row, and
         * also the number of workout rows in the short form.
         */
        private const val COLLAPSIBLE_TAIL_ROWS = 2
        private const val TAIL_ROWS = 3
        private const val COLLAPSE_THRESHOLD = 4
    }
}
