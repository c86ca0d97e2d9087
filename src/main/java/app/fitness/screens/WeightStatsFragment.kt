/*
 * Shows weight statistics and a month of done workouts through one list adapter. On resume it
 * subscribes to the weight history table, turns each emission into min, max and current weight on
 * an io thread with buildStats, and hands the result to the adapter on the main thread. It also
 * loads done workouts for selectedMonth, and each month change from the adapter reloads that
 * month. The history stream lives in the base class's pauseDisposables, while month loads live in
 * disposables, which cancelPendingWork clears.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.DoneWorkoutAdapter
import app.binding.StatsFragmentBinding
import app.fitness.workout.WeeklyStats
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import fd.Navigator
import app.settings.AppSettings
import app.util.ListUtils
import app.util.UiUtils
import app.workout.model.WeightEntry
import com.workout.femalefitness.R
import workout.fitness.health.views.ViewWeightStat_Fitness
import java.util.Date

class WeightStatsFragment : RecyclerFragment(), DoneWorkoutAdapter.MonthChangeListener, ViewWeightStat_Fitness.StatClickListener {

    private var _binding: StatsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding: StatsFragmentBinding
        get() = _binding!!

    /**
     * The fragment is passed as both the month-change listener and the stat-click listener.
     */
    private val adapter: DoneWorkoutAdapter = DoneWorkoutAdapter(this, this)

    private var selectedMonth = Date()
    private var weightEntries: List<WeeklyStats> = ArrayList()
    /**
     * A var because loadWeights disposes the old set and replaces it on every reload.
     */
    private var disposables = CompositeDisposable()

    /**
     * Holds the derived min, max and current weight together with the raw entries for the adapter.
     */
    data class WeightHistoryData(val minWeight: Double, val maxWeight: Double, val currentWeight: Double, val history: List<WeightEntry>)

    val logTag: String
        get() = WeightStatsFragment::class.java.simpleName

    override fun getRecyclerView(): RecyclerView =
        binding.listView

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> =
        adapter

    override fun getLayoutId(): Int = R.layout.fragment_stats_fit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StatsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun showWeightStats(w: WeightStatsFragment.WeightHistoryData) {
        adapter.setWeightData(w)
    }

    private fun onStatsError(e: Throwable) {
        Log.w(logTag, e)
    }

    override fun resumeContent() {
        super.resumeContent()

        // Each version of the history is reduced by buildStats off the main thread.
        // Only the result reaches the main thread.
        pauseDisposables.add(dataProvider.database.weightHistoryDao().observeAll()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map { res -> buildStats(res) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res -> showWeightStats(res) }, { e -> onStatsError(e) }))

        loadWeights()
    }

    /**
     * Min and max start from the first entry and current from the last entry in list order, e.g.
     * [60, 58, 61] gives min 58, max 61 and current 61. Runs on the io thread, including the
     * settings write below.
     */
    private fun buildStats(weightData: List<WeightEntry>): WeightStatsFragment.WeightHistoryData {
        var minWeight = 0.0
        val firstEntry = weightData.firstOrNull()
        if (firstEntry != null) {
            minWeight = firstEntry.weight
        }

        var maxWeight = 0.0
        if (firstEntry != null) {
            maxWeight = firstEntry.weight
        }

        var currentWeight = 0.0
        val lastEntry = weightData.lastOrNull()
        if (lastEntry != null) {
            currentWeight = lastEntry.weight
        }

        // With no entries all three values fall back to the stored user weight, and the loop below
        // does nothing.
        if (ListUtils.isEmpty(weightData)) {
            minWeight = AppSettings.getUserParams().weight.toDouble()
            maxWeight = AppSettings.getUserParams().weight.toDouble()
            currentWeight = AppSettings.getUserParams().weight.toDouble()
        }

        for (entry in weightData) {
            if (entry.weight > maxWeight) {
                maxWeight = entry.weight
            }
            if (entry.weight < minWeight) {
                minWeight = entry.weight
            }
        }

        // Keeps the stored user weight in step with the latest entry; on an empty list current
        // equals the stored weight, so nothing is written.
        if (currentWeight > 0 && AppSettings.getUserParams().weight.toDouble() != currentWeight) {
            mySettings.setWeight(currentWeight)
        }

        return WeightStatsFragment.WeightHistoryData(minWeight, maxWeight, currentWeight, weightData)
    }

    override fun cancelPendingWork() {
        super.cancelPendingWork()
        // Also stops any month load still in flight.
        UiUtils.disposeComposite(disposables)
    }

    override fun onFreshStart() {
        adapter.collapse()
    }

    override fun onRefresh() {

    }

    override fun readArguments(bundle: Bundle?) {

    }

    override fun loadContent() {

    }

    override fun onMonthChange(date: Date) {
        selectedMonth = date
        loadWeights()
    }

    fun loadWeights() {
        // Disposing first keeps a slower result for an earlier month from overwriting a newer one.
        UiUtils.disposeComposite(disposables)
        disposables = CompositeDisposable()

        // No schedulers are applied here, so the callbacks run on whatever threads the returned
        // stream uses.
        disposables.add(dataProvider.getDoneWorkoutsByDate(selectedMonth)
                .subscribe({ weightEntries ->
                    onWeightsLoaded(weightEntries)
                }, { e -> onWeightsError(e) }))
    }

    private fun onWeightsLoaded(weightEntries: List<WeeklyStats>) {
        this.weightEntries = weightEntries
        adapter.setWorkoutDays(weightEntries)
    }

    private fun onWeightsError(e: Throwable) {
        Log.w(logTag, e)
    }

    override fun onPrepared() {
        super.onPrepared()
    }

    override fun onStatClick() {
        // Nothing happens when no navigator is attached.
        navigator?.navigate(Navigator.Destination.ENTER_WEIGHT_HISTORY, null)
    }
}
