/*
 * Shows a weight history as three text values and a line graph, with an add button whose clicks go
 * to a listener. setData calls plotData, which builds a series from the history and extends it to
 * the start of today. plotData then calls configureViewport to set the X range and updateViewport
 * to set the Y range. Both constructors run the same setup, so the X bounds are manual and the X
 * labels are dates before any data arrives.
 */
package workout.fitness.health.views

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.workout.femalefitness.R
import app.binding.WeightGraphBinding
import com.jjoe64.graphview.series.DataPoint
import com.jjoe64.graphview.series.LineGraphSeries
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min
import app.workout.model.WeightEntry
import app.fitness.screens.WeightStatsFragment.WeightHistoryData
import app.util.DateHelper
import app.util.NumberFormatter
import app.util.UiUtils

class ViewWeightStat_Fitness : ConstraintLayout {
  /**
   * Held weakly so this view does not keep its host alive; clicks are dropped once the host is
   * collected.
   */
  private var listener: WeakReference<StatClickListener>? = null
  private val binding: WeightGraphBinding

  companion object {
    private const val MAX_LABEL_COUNT = 8
    /**
     * Ninety days in milliseconds, 90 × 86,400,000 = 7.776e9, as a Double to match the graph's X
     * values.
     */
    private const val VIEWPORT_WINDOW_MILLIS = 7.776E9
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    LayoutInflater.from(context).inflate(R.layout.view_weight_stat_table_fit, this, true)
    binding = WeightGraphBinding.bind(rootView)

    binding.addWeightButton.setColorFilter(UiUtils.getAccentColor(context))
    binding.addWeightButton.setOnClickListener { dispatchClick(it) }
    // Manual X bounds are needed for the setMinX/setMaxX calls in configureViewport to take
    // effect.
    binding.weightGraph.viewport.setXAxisBoundsManual(true)
    binding.weightGraph.viewport.setScalable(true)
    binding.weightGraph.gridLabelRenderer.setHumanRounding(false)
    // X values are epoch milliseconds, so the X labels are turned back into dates.
    binding.weightGraph.gridLabelRenderer.setLabelFormatter(DayLabelFormatter())
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) {
    LayoutInflater.from(context).inflate(R.layout.view_weight_stat_table_fit, this, true)
    binding = WeightGraphBinding.bind(rootView)

    binding.addWeightButton.setColorFilter(UiUtils.getAccentColor(context))
    binding.addWeightButton.setOnClickListener { dispatchClick(it) }
    binding.weightGraph.viewport.setXAxisBoundsManual(true)
    binding.weightGraph.viewport.setScalable(true)
    binding.weightGraph.gridLabelRenderer.setHumanRounding(false)
    binding.weightGraph.gridLabelRenderer.setLabelFormatter(DayLabelFormatter())
  }

  /**
   * Also removes the plotted series, so the graph is empty too, not just the labels.
   */
  fun clearText() {
    binding.currentWeightText.text = null
    binding.heaviestWeightText.text = null
    binding.lightestWeightText.text = null
    binding.weightGraph.removeAllSeries()
  }

  fun setData(newData: WeightHistoryData) {
    plotData(newData.history, newData.minWeight, newData.maxWeight)
    binding.currentWeightText.text = NumberFormatter.formatDecimal(newData.currentWeight, 2)
    binding.lightestWeightText.text = NumberFormatter.formatDecimal(newData.minWeight, 2)
    binding.heaviestWeightText.text = NumberFormatter.formatDecimal(newData.maxWeight, 2)
  }

  fun setListener(listener: StatClickListener) {
    this.listener = WeakReference(listener)
  }

  private fun plotData(history: List<WeightEntry>, minWeight: Double, maxWeight: Double) {
    // Old series are removed first so repeated setData calls do not stack lines; an empty history
    // leaves the graph blank.
    binding.weightGraph.removeAllSeries()
    if (history.isEmpty()) return

    // Convert each history entry into a data point of its date and weight.
    val data = Array(history.size) { i ->
      DataPoint(history[i].getDate(), history[i].weight)
    }
    val series = LineGraphSeries(data)

    // Add today's data point if it hasn't been logged yet.
    val nowMillis = DateHelper.startOfDay(System.currentTimeMillis()).time.toDouble()
    // The code treats the last entry as the latest. Example: if it was logged yesterday, a point
    // at today's start with the same weight is appended, so the line runs flat up to today; the
    // size + 1 cap keeps every point.
    if (history.last().getDate().time.toDouble() < nowMillis) {
      series.appendData(DataPoint(nowMillis, history.last().weight), true, history.size + 1)
    }
    if (history.size == 0) return

    series.setDrawDataPoints(true)
    configureViewport(series, history.first(), nowMillis)
    updateViewport(minWeight, maxWeight, history)
  }

  private fun configureViewport(
    series: LineGraphSeries<DataPoint>,
    firstEntry: WeightEntry,
    nowMillis: Double
  ) {
    binding.weightGraph.addSeries(series)
    binding.weightGraph.viewport.setMaxX(nowMillis)
    // If the first entry is less than a week old, for example 3 days, the window is still a full
    // week ending today, and horizontal labels are capped at MAX_LABEL_COUNT.
    if (firstEntry.getDate().time.toDouble() > (nowMillis - DateUtils.WEEK_IN_MILLIS)) {
      binding.weightGraph.viewport.setMinX(nowMillis - DateUtils.WEEK_IN_MILLIS)
      binding.weightGraph.gridLabelRenderer.setNumHorizontalLabels(
        min(
          binding.weightGraph.gridLabelRenderer.numHorizontalLabels,
          MAX_LABEL_COUNT
        )
      )
    } else {
      // The later of the first entry and 90 days before today is used. A history whose first
      // entry is over 90 days old uses the 90-day mark.
      val latestTime = nowMillis - VIEWPORT_WINDOW_MILLIS
      // Example: a first entry 30 days old starts the axis at that entry, while one 200 days old
      // starts it at today minus 90 days.
      binding.weightGraph.viewport.setMinX(max(firstEntry.getDate().time.toDouble(), latestTime))
    }
  }

  private fun updateViewport(
    minWeight: Double,
    maxWeight: Double,
    history: List<WeightEntry>
  ) {
    // With a single weight such as 60, min equals max, so a fixed 59–61 range is used to keep the
    // line inside a visible band.
    if (minWeight == maxWeight) {
      binding.weightGraph.viewport.setYAxisBoundsManual(true)
      binding.weightGraph.viewport.setMaxY(maxWeight + 1)
      binding.weightGraph.viewport.setMinY(minWeight - 1)
    } else {
      binding.weightGraph.viewport.setYAxisBoundsManual(false)
      // Switching the flag alone keeps the old range: it is computed again for the new points.
      binding.weightGraph.viewport.calcCompleteRange()
    }
    // Keep the value between 3 and MAX_LABEL_COUNT, following the number of entries.
    binding.weightGraph.gridLabelRenderer.setNumVerticalLabels(max(min(history.size, MAX_LABEL_COUNT), 3))
  }

  /**
   * The clicked view is not used; a null or collected listener makes this a no-op.
   */
  private fun dispatchClick(view: View) {
    listener?.get()?.onStatClick()
  }

  interface StatClickListener {
    fun onStatClick()
  }
}
