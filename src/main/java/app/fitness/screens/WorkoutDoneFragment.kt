/*
 * Shows the stats of a finished workout and offers to share it or run it again. The result, plan
 * and optional session come from arguments written by argsFor under the same keys that
 * readArguments reads. loadContent goes back when the plan or result is missing; otherwise it
 * binds the stats and may open the notification editor. Do-again restarts the session when one was
 * passed and otherwise opens the plan screen.
 */
package app.fitness.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentDoneWorkoutStatBinding
import app.database.WorkoutSession
import fd.Navigator
import app.settings.AppSettings
import app.util.UiUtils
import app.workout.model.WorkoutResult
import com.workout.femalefitness.R
import workout.fitness.health.retrofit.models.WorkoutPlan

class WorkoutDoneFragment : BaseWorkoutFragment() {

    private var sqlWorkout: WorkoutResult? = null
    private var myWorkout: WorkoutSession? = null

    private var workoutPlan: WorkoutPlan? = null

    private var _binding: FragmentDoneWorkoutStatBinding? = null
    private val binding: FragmentDoneWorkoutStatBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDoneWorkoutStatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun prepareInBackground() {
        super.prepareInBackground()

        // Listeners are attached here, so the binding must already be inflated.
        binding.btnShare.setOnClickListener { onShareClick(it) }
        binding.btnDoAgain.setOnClickListener { onDoAgainClick(it) }
    }

    override fun onPrepared() {
        super.onPrepared()

        host?.hideProgress()
    }

    override fun readArguments(bundle: Bundle?) {
        // Cleared first so values from earlier arguments never survive a reread.
        workoutPlan = null
        myWorkout = null
        sqlWorkout = null

        if (bundle != null) {
            // If one cast throws, the keys read before it keep their values and later ones stay
            // null; loadContent then goes back if the plan or result is missing.
            try {
                workoutPlan = bundle.getSerializable("WorkoutPlan") as WorkoutPlan?
                sqlWorkout = bundle.getSerializable("SqlWorkout") as WorkoutResult?
                myWorkout = bundle.getSerializable("MyWorkout") as WorkoutSession?
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun loadContent() {
        if (workoutPlan == null || sqlWorkout == null) {
            host?.goBack()
            return
        }
        host?.hideProgress()

        // The field is a var, so the elvis return supplies the non-null value checked above.
        bindSqlWorkout(sqlWorkout ?: return)

        offerReminder()
    }

    override fun getLayoutId(): Int = R.layout.fragment_done_workout_stat_fit

    override fun onFreshStart() {

    }

    override fun onRefresh() {

    }

    private fun offerReminder() {
        // The editor opens unless the user turned the dialog off.
        if (AppSettings.isDontShowNotificationsDialog()) {
            return
        } else {
            host?.openNotificationEdit(null, true)
        }
    }

    private fun bindSqlWorkout(sqlWorkout: WorkoutResult) {
        binding.viewStats.bindStats(sqlWorkout)
    }

    private fun onShareClick(v: View) {
        val activity = activity ?: return
        // The message is filled with the app name and a store link built from the package name.
        val shareMessage = getString(R.string.done_workout_stats_share_message, getString(R.string.app_name), UiUtils.playStoreUrl(activity.packageName))
        UiUtils.shareText(shareMessage, activity)
    }

    private fun onDoAgainClick(v: View) {
        // A saved session takes precedence; the plan is reopened only when no session was passed.
        if (myWorkout != null) {
            openMyWorkout(myWorkout ?: return)
        } else {
            workoutPlan?.let {
                navigator?.navigate(Navigator.Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsFor(it))
            }
        }
    }

    companion object Factory {

        fun newInstance(sqlWorkout: WorkoutResult, plan: WorkoutPlan, myWorkout: WorkoutSession?): WorkoutDoneFragment {
            val fragment = WorkoutDoneFragment()
            fragment.arguments = argsFor(sqlWorkout, plan, myWorkout)
            return fragment
        }

        /**
         * A null myWorkout is stored as null, and readArguments then leaves it null.
         */
        fun argsFor(sqlWorkout: WorkoutResult, item: WorkoutPlan, myWorkout: WorkoutSession?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("SqlWorkout", sqlWorkout)
            bundle.putSerializable("WorkoutPlan", item)
            bundle.putSerializable("MyWorkout", myWorkout)
            return bundle
        }
    }
}
