/*
 * Builds all its views in code: a header with two arrow buttons around a title, and a seven-column
 * grid that showMonth rebuilds from scratch after every month change and every change to the
 * markers or marked days. State is one Calendar kept on the first day of the shown month and a set
 * of marked days stored as start-of-day millis. Every touch passes through the gesture detector
 * before normal dispatch, so swipes are seen over the buttons and cells as well.
 */
package workout.fitness.health.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DateHelper
import com.workout.femalefitness.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * A month calendar with the marked days highlighted. The arrows, or a horizontal swipe, change the
 * month and report it to the listener.
 */
class MyCalendarView_Fitness(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    interface CalendarListener {
        fun onMonthChange(date: Date)
    }

    /**
     * Starts on the first day of the current month; it only moves by whole months, which keeps it
     * on day 1.
     */
    private val month: Calendar = Calendar.getInstance().apply { time = DateHelper.startOfMonth(System.currentTimeMillis()).let(::Date) }
    /**
     * Keys are start-of-day millis, so any time within a day matches that day's cell, and marking
     * a day twice keeps one entry.
     */
    private val markedDays = HashSet<Long>()
    private val title = TextView(context)
    private val grid = GridLayout(context)
    private var listener: CalendarListener? = null
    /**
     * Off until setSwipeEnabled(true); the arrow buttons work either way.
     */
    private var swipeEnabled = false
    private var showMarkers = true

    private val swipes = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Ignored when swipes are off, when the start event is missing, or when the move is
            // more vertical than horizontal; equal distances count as horizontal. A leftward fling
            // (end x smaller, e.g. 300 to 100) goes to the next month, a rightward one to the
            // previous.
            if (!swipeEnabled || e1 == null || abs(e2.x - e1.x) < abs(e2.y - e1.y)) return false
            changeMonth(if (e2.x < e1.x) 1 else -1)
            return true
        }
    })

    init {
        orientation = VERTICAL
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        header.addView(Button(context).apply { text = "<"; setOnClickListener { changeMonth(-1) } })
        title.gravity = Gravity.CENTER
        header.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        header.addView(Button(context).apply { text = ">"; setOnClickListener { changeMonth(1) } })
        addView(header)
        grid.columnCount = 7
        addView(grid)
        showMonth()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        swipes.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    fun setCalendarListener(listener: CalendarListener) {
        this.listener = listener
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    fun setShowMarkers(show: Boolean) {
        // Hiding markers keeps the marked set, so turning them back on shows the same days again.
        showMarkers = show
        showMonth()
    }

    fun clearMarkedDates() {
        markedDays.clear()
        showMonth()
    }

    fun markDate(date: Date) {
        markedDays.add(DateHelper.startOfDay(date.time).time)
        showMonth()
    }

    fun getCurrentMonth(): Date = month.time

    private fun changeMonth(step: Int) {
        // month stays on day 1, so adding months never overflows the day; for example, 1 January
        // plus one month is 1 February.
        month.add(Calendar.MONTH, step)
        showMonth()
        // The listener hears only month changes from the arrows or swipes, after the grid is
        // redrawn; the setters never call it.
        listener?.onMonthChange(month.time)
    }

    private fun showMonth() {
        // LLLL gives the standalone month name in the default locale.
        title.text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
        grid.removeAllViews()
        // Working on a copy lets the loop move through the days without changing month.
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (x + 5) % 7 gives Monday 0 blanks
        // and Sunday (1 + 5) % 7 = 6 blanks.
        val day = month.clone() as Calendar
        // Monday first: empty cells before the first day of the month
        repeat((day.get(Calendar.DAY_OF_WEEK) + 5) % 7) { grid.addView(cell("")) }
        // 28 to 31, according to the month and year.
        val days = day.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (d in 1..days) {
            day.set(Calendar.DAY_OF_MONTH, d)
            // Each cell's day is normalised the same way as in markDate so it can match the stored
            // keys.
            val marked = showMarkers && markedDays.contains(DateHelper.startOfDay(day.timeInMillis).time)
            grid.addView(cell(d.toString()).apply {
                if (marked) {
                    setBackgroundColor(resources.getColor(R.color.colorAccent))
                    setTextColor(Color.WHITE)
                }
            })
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        // 40 dp square cells; seven columns make the grid 280 dp wide.
        val size = (40 * resources.displayMetrics.density).toInt()
        layoutParams = GridLayout.LayoutParams().apply { width = size; height = size }
    }
}
