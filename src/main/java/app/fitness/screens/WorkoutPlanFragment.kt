/*
 * Lists the exercises of one workout plan and starts that workout. readArguments takes the plan
 * and optional program, and onPrepared sets up the list and start button. On each resumeContent
 * the fragment shows the loading panel, loads exercises for plan.source and fills the adapter. It
 * then fades the panel out and may show one interstitial per loadContent. The start button passes
 * the plan, and the program when present, to the workout screen.
 */
package app.fitness.screens

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WorkoutPlanAdapter
import app.binding.WorkoutPlanBinding
import app.fitness.workout.WorkoutExercise
import app.fitness.workout.WorkoutProgram
import fd.Navigator
import app.util.UiUtils
import com.appodeal.ads.Appodeal
import com.workout.femalefitness.R
import workout.fitness.health.retrofit.models.WorkoutPlan

class WorkoutPlanFragment : BaseWorkoutFragment(), WorkoutPlanAdapter.WorkoutPlanListener {

    private var _binding: WorkoutPlanBinding? = null
    private val binding: WorkoutPlanBinding
        get() = _binding!!

    /**
     * Starts with an empty plan and list until updateData supplies the real ones.
     */
    private var adapter = WorkoutPlanAdapter(this, WorkoutPlan("", "", "", "", ""), ArrayList())
    lateinit var layoutManager: RecyclerView.LayoutManager
    private var workoutPlan: WorkoutPlan? = null

    /**
     * With an interval of 1, adCounter % adInterval is always 0, so every attempt that passes the
     * earlier checks shows the ad.
     */
    private val adInterval = 1
    private var adCounter = adInterval
    /**
     * Allows at most one ad attempt per loadContent; maybeShowAd clears it.
     */
    private var adPending = true
    private var items: List<WorkoutExercise> = ArrayList()

    private var program: WorkoutProgram? = null

    val logTag: String
        get() = WorkoutPlanFragment::class.java.simpleName

    override fun getLayoutId(): Int = R.layout.fragment_workout_plan_fit

    override fun readArguments(bundle: Bundle?) {
        // Reset so a missing key leaves null rather than an earlier value.
        workoutPlan = null
        program = null
        if (bundle != null) {
            workoutPlan = bundle.getSerializable("Workout") as WorkoutPlan?
            program = bundle.getSerializable("Program") as WorkoutProgram?
        }
    }

    private fun setupRecycler() {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.listView.setLayoutManager(layoutManager)
        binding.listView.setHasFixedSize(true)
        binding.listView.adapter = adapter
    }

    private fun openWorkout() {
        val plan = workoutPlan ?: return
        var bundle = Bundle()
        bundle.putSerializable("Workout", plan)

        if (program != null) {
            bundle.putSerializable("Program", program)
        }

        navigator?.navigate(Navigator.Destination.DOING_WORKOUT, bundle)
    }

    fun loadPlanDays() {
        showContent()
        val plan = workoutPlan ?: return
        adapter.hideHeader()
        // The single delivers either the exercise list or an error to one callback.
        pauseDisposables.add(dataProvider.getWorkoutsWithExercises(plan.source)
                .subscribe { exercises, e -> onPlanDaysLoaded(plan, exercises, e) })
    }

    /**
     * A list fills the adapter and starts the fade; an error logs and leaves the screen; if both
     * are null nothing happens.
     */
    private fun onPlanDaysLoaded(plan: WorkoutPlan, exercises: List<WorkoutExercise>?, e: Throwable?) {
        if (exercises != null) {
            items = exercises
            adapter.updateData(exercises, plan)
            fadeOutProgress()
        } else if (e != null) {
            Log.w(logTag, e)

            navigateBack()
        }
    }

    override fun loadContent() {
        if (workoutPlan == null) {
            navigateBack()
            return
        }

        // Rearms the ad attempt and drops earlier work before reloading through resumeContent.
        adPending = true
        cancelPendingWork()
        resumeContent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WorkoutPlanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun resumeContent() {
        super.resumeContent()

        loadPlanDays()
    }

    override fun onFreshStart() {

    }

    override fun onRefresh() {

    }

    /**
     * Shows the loading panel fully opaque, undoing any fade left by fadeOutProgress.
     */
    fun showContent() {
        binding.loadingPanel.setAlpha(1f)
        UiUtils.setVisibleOrGone(binding.loadingPanel, true)
    }

    override fun onPrepared() {
        // Without a plan the base setup and list are skipped; loadContent then navigates back.
        if (workoutPlan == null) {
            return
        }

        super.onPrepared()
        setupRecycler()

        binding.startButton.setOnClickListener{ onStartClicked(it) }
    }

    private fun onStartClicked(view: View) {
        openWorkout()
    }

    private fun fadeOutProgress() {
        maybeShowAd()

        // Waits 800 ms, then fades over 500 ms.
        binding.loadingPanel.animate()
                .setStartDelay(800)
                .alpha(0f)
                .setDuration(500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The animation can end after the view is destroyed, so the binding is
                        // checked before use; alpha returns to 1 so the next showContent starts
                        // from a visible panel.
                        if (activity != null && _binding != null) {
                            binding.loadingPanel.visibility = View.GONE
                            binding.loadingPanel.alpha = 1f
                        }
                    }
                })
    }

    fun maybeShowAd() {
        if (isOnline()) {
            return
        }

        if (!adPending) {
            return
        }

        // Cleared before the loaded check, so an ad that is not ready uses up this load's only
        // attempt.
        adPending = false

        if (!Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
            return
        }

        if (adCounter % adInterval == 0) {
            host?.showInterstitial(null)
        }

        ++adCounter
    }

    override fun onExerciseClicked(model: WorkoutExercise, position: Int) {
        // The preview opens at the tapped position over the full exercise list.
        showExercisePreviewDialog(position, items)
    }

    override fun onBack() {
        navigateBack()
    }

    companion object Factory {

        /**
         * Writes only the plan; argsWithProgram adds the program under the key readArguments
         * expects.
         */
        fun argsFor(item: WorkoutPlan): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("Workout", item)
            return bundle
        }

        fun argsWithProgram(model: WorkoutPlan, program: WorkoutProgram): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("Workout", model)
            bundle.putSerializable("Program", program)
            return bundle
        }
    }
}
