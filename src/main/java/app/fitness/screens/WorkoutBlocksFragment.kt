/*
 * Shows the workout blocks with their plans and per-workout completion counts, and routes taps to
 * a program screen, a single workout or the custom-workout list. resumeContent starts three
 * independent subscriptions: to the block list, to completion progress and to subscription
 * changes. Each is kept in pauseDisposables. Blocks and progress reach the adapter separately and
 * in either order. cancelPendingWork is overridden to do nothing, and no content is loaded outside
 * resumeContent.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.workout.femalefitness.R

import fd.Navigator.Destination

import app.adapters.WorkoutBlocksAdapter

import app.database.DoneStat

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import app.binding.WorkoutBlocksBinding

import app.fitness.workout.WorkoutProgram

import workout.fitness.health.activities.SubscriptionActivity
import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO

class WorkoutBlocksFragment : RecyclerFragment(), WorkoutBlocksAdapter.OnPlanClickListener {

    private var _binding: WorkoutBlocksBinding? = null
    private val binding: WorkoutBlocksBinding get() = _binding!!

    private val tag = WorkoutBlocksFragment::class.java.simpleName

    /**
     * One adapter for the fragment's life, so blocks and progress already set on it remain when
     * the view is recreated.
     */
    private var adapter: WorkoutBlocksAdapter = WorkoutBlocksAdapter(this)

    override fun cancelPendingWork() {}

    override fun getRecyclerView(): RecyclerView {
        return binding.listView
    }

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return adapter
    }

    override fun onPrepared() {
        super.onPrepared()
        binding.loadingPanel.visibility = View.GONE
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        binding.btnCreateMyWorkout.setOnClickListener {
            openMyWorkouts()
        }
    }

    fun getTagName(): String {
        return WorkoutBlocksFragment::class.java.simpleName
    }

    private var blocks: List<WorkoutsBlockDTO> = ArrayList()
    /**
     * Completion count keyed by name, replaced as a whole on each progress emission.
     */
    private var progressMap: HashMap<String, Int> = HashMap()

    override fun onRefresh() {
        binding.listView.scrollToPosition(0)
    }

    override fun onPlanClicked(planModel: WorkoutPlan, block: WorkoutsBlockDTO) {
        val args = Bundle()
        // The local value shadows the block parameter; the program combining the clicked plan with
        // its block is passed serialized under "param1" to the program destination.
        val block = WorkoutProgram.create(block, planModel)
        args.putSerializable("param1", block)
        navigator?.navigate(Destination.PROGRAM, args)
    }

    override fun onWorkoutClicked(model: WorkoutPlan) {
        host?.onWorkoutClicked(model)
    }

    private fun openMyWorkouts() {
        // Without an attached navigator the tap does nothing; otherwise the arguments come from
        // MyWorkoutListFragment.args().
        val navigator = navigator ?: return
        val args = MyWorkoutListFragment.args()
        navigator.navigate(Destination.MY_WORKOUTS_LIST, args)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = WorkoutBlocksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_workout_blocks_fit
    }

    override fun onFreshStart() {}

    override fun readArguments(arguments: Bundle?) {}

    override fun loadContent() {}

    private fun toProgressMap(progressList: List<DoneStat>): HashMap<String, Int> {
        val progressMap = HashMap<String, Int>()
        // Later entries with a name already seen overwrite earlier ones: entries A with count 2, B
        // with 1, then A with 5 give {A=5, B=1}; an empty list gives an empty map.
        progressList.forEach {
            progressMap[it.name] = it.count
        }
        return progressMap
    }

    override fun resumeContent() {
        retrieveBlocks()
        loadProgress()
        subscribeCurrentPlan()
    }

    private fun subscribeCurrentPlan() {
        // Without a connectivity checker no subscription is made and plan events are never
        // received.
        val checker = connectivityChecker ?: return
        val disposable = checker.subscriptionChanges()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { subscriptionData ->
                    onPlanEvent(subscriptionData)
                },
                {
                    printError(it)
                }
            )
        pauseDisposables.add(disposable)
    }

    private fun printError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onPlanEvent(subscriptionData: SubscriptionActivity.SubscriptionData) {
    }

    private fun retrieveBlocks() {
        // No schedulers are applied, so results arrive on whatever thread getWorkoutBlocks emits
        // on.
        val disposable = dataProvider.getWorkoutBlocks().subscribe({ data ->
            onBlocksLoaded(data)
        }, { throwable ->
            onBlocksError(throwable)
        })
        pauseDisposables.add(disposable)
    }

    private fun onBlocksLoaded(data: List<WorkoutsBlockDTO>) {
        blocks = data
        adapter.setBlocks(data.toMutableList())
    }

    private fun onBlocksError(throwable: Throwable) {
        // Errors are only logged; the adapter keeps whatever blocks it already had.
        Log.w(getTagName(), throwable)
    }

    private fun loadProgress() {
        // The list is turned into the map on the computation scheduler and handed to the adapter
        // on the main thread.
        val progressDisposable = dataProvider.database
            .doneWorkoutDao()
            .observeProgress()
            .subscribeOn(Schedulers.computation())
            .map { mapProgress(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onProgressLoaded(it)
            }, { throwable ->
                onProgressError(throwable)
            })
        pauseDisposables.add(progressDisposable)
    }

    private fun mapProgress(list: List<DoneStat>): HashMap<String, Int> {
        return toProgressMap(list)
    }

    private fun onProgressLoaded(progressList: HashMap<String, Int>) {
        progressMap = progressList
        adapter.setProgressMap(progressList)
    }

    private fun onProgressError(throwable: Throwable) {
        Log.w(tag, throwable)
    }
}
