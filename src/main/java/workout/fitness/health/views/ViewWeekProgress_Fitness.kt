package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.workout.femalefitness.R
import app.binding.ProgramWeekProgressBinding
import java.lang.ref.WeakReference
import workout.fitness.health.views.ViewDayOfProgramIndicator_Fitness.DayClickListener

/**
 * Row of seven day indicators, Monday first, that passes day taps on to a weakly held listener.
 */
class ViewWeekProgress_Fitness : ConstraintLayout,
  ViewDayOfProgramIndicator_Fitness.DayClickListener {
  companion object {
    private const val DAYS_IN_WEEK = 7
  }

  private val binding: ProgramWeekProgressBinding
  val disabledColor: Int
  val activeColor: Int
  private var dayIndicators: List<ViewDayOfProgramIndicator_Fitness>
  /**
   * Held weakly so this view does not keep the listener alive after its owner is gone.
   */
  private var listener: WeakReference<DayClickListener>? = null

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    binding = ProgramWeekProgressBinding.inflate(LayoutInflater.from(context), this)
    // Order matters: the indicator at list index i is bound to weekday i + 1, so Monday is 1 and
    // Sunday is 7.
    dayIndicators = listOf<ViewDayOfProgramIndicator_Fitness>(
      binding.mondayView,
      binding.tuesdayView,
      binding.wednesdayView,
      binding.thursdayView,
      binding.fridayView,
      binding.saturdayView,
      binding.sundayView
    )
    // Sets int values to each of the views that specifies its position in the week.
    dayIndicators.forEachIndexed { i, view -> view.bind(i + 1, this) }
    disabledColor = resources.getColor(R.color.grey_material)
    activeColor = resources.getColor(R.color.colorAccent)
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) {
    binding = ProgramWeekProgressBinding.inflate(LayoutInflater.from(context), this)
    dayIndicators = listOf<ViewDayOfProgramIndicator_Fitness>(
      binding.mondayView,
      binding.tuesdayView,
      binding.wednesdayView,
      binding.thursdayView,
      binding.fridayView,
      binding.saturdayView,
      binding.sundayView
    )
    // Sets int values to each of the views that specifies its position in the week.
    dayIndicators.forEachIndexed { i, view -> view.bind(i + 1, this) }
    disabledColor = resources.getColor(R.color.grey_material)
    activeColor = resources.getColor(R.color.colorAccent)
  }

  private fun clearIndicators() {
    dayIndicators.forEach {
      it.setCompleted()
    }
  }

  fun activateIndicators() {
    dayIndicators.forEach {
      it.setLocked()
    }
  }

  fun hideLabels() {
    binding.activeDayNumber.visibility = View.GONE
    binding.activeDaySecondPart.visibility = View.GONE
  }

  fun showLabels() {
    binding.activeDayNumber.visibility = View.VISIBLE
    binding.activeDaySecondPart.visibility = View.VISIBLE
  }

  /**
   * Updates the entire progress view to show the current progress of the user within their
   * current program week.
   *
   * @param currentDayOfWeek the zero-based index of the current day of the week
   * @param currentWeekPart  the week number shown in the week label
   */
  fun updateProgress(currentDayOfWeek: Int, currentWeekPart: Int) {
    // An index of DAYS_IN_WEEK or more hides the labels and runs clearIndicators on every
    // indicator.
    updateDayLabel(currentDayOfWeek)
    updateWeekNumber(currentDayOfWeek, currentWeekPart)
    updateIndicators(currentDayOfWeek)
  }

  /** Updates the textview that holds the number of the current day of the program. */
  fun updateDayLabel(currentDayOfWeek: Int) {
    // If the current day is larger than the number of days in the week, hide the label.
    if (currentDayOfWeek >= DAYS_IN_WEEK) {
      hideLabels()
      return
    }

    // Otherwise, show the day string.
    showLabels()
    // The label is one-based: index 0 shows "1" and index 6 shows "7".
    val currentDay = (currentDayOfWeek + 1).toString()
    binding.activeDayNumber.text = currentDay
  }

  /**
   * Updates the indicator views within the layout to reflect the current day of the program.
   *
   * @param currentDayOfWeek the zero-based index of the current day of the week
   */
  fun updateIndicators(currentDayOfWeek: Int) {
    // If the current day is greater than the number of days in the week, clear and return.
    if (currentDayOfWeek >= DAYS_IN_WEEK) {
      clearIndicators()
      return
    }

    // Otherwise, enable all of indicators and update their status.
    activateIndicators()

    // If the current day is negative, return.
    if (currentDayOfWeek < 0) {
      // A negative index leaves every indicator locked, with none upcoming.
      return
    }

    // Enables the past day view for all days before the current week day.
    for (i in 0 until currentDayOfWeek) {
      // For index 3, Monday to Wednesday are completed and Thursday becomes upcoming below.
      dayIndicators.getOrNull(i)?.setCompleted()
    }

    // Enables the current day with the upcoming style indicator for the current day.
    dayIndicators.getOrNull(currentDayOfWeek)?.setUpcoming()
  }

  /**
   * The text shows the second argument; a negative first argument sets the grey color, and zero or
   * more sets the accent color.
   */
  fun updateWeekNumber(currentWeekPart: Int, currentWeek: Int) {
    binding.weekText.text = context.getString(R.string.template_week_number, currentWeek)
    if (currentWeekPart < 0) {
      binding.weekText.setTextColor(disabledColor)
    } else {
      binding.weekText.setTextColor(activeColor)
    }
  }

  override fun onDaySelected(day: Int) {
    // Does nothing if no listener was set or it has been collected.
    listener?.get()?.onDaySelected(day)
  }

  fun setListener(listener: DayClickListener) {
    this.listener = WeakReference(listener)
  }
}
