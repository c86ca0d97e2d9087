package workout.fitness.health.views

import com.jjoe64.graphview.DefaultLabelFormatter
import java.util.Date
import app.util.DateHelper

/**
 * Format labels with either a numerical value or a date string.
 */
class DayLabelFormatter : DefaultLabelFormatter() {
  override fun formatLabel(value: Double, isValueX: Boolean): String {
    if (isValueX) {
      // X values are epoch milliseconds, truncated to a long for the Date. Y values use the
      // default numeric format.
      return DateHelper.formatShortDate(Date(value.toLong()))
    }
    return super.formatLabel(value, isValueX)
  }
}
