/*
 * Shows one program's weeks together with the days already done. readArguments takes the program
 * from the arguments. On each resume, the weeks from the service and the done days from the
 * database are loaded together and handed to the adapter as one ProgramDataHolder. The adapter
 * calls back here for back and for a chosen day; a chosen day navigates to the plan screen with
 * both the plan and the program.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProgramsAdapter
import app.binding.StatsFragmentBinding
import app.fitness.workout.WorkoutProgram
import com.workout.femalefitness.R
import fd.Navigator.Destination
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import workout.fitness.health.retrofit.models.WorkoutPlan

/**
 * A 4-week program: the days left, then one row per week of days. A day opens its workout plan
 * together with the program.
 */
class ProgramFragment : RecyclerFragment(), ProgramsAdapter.ProgramListener {

    private var _binding: StatsFragmentBinding? = null
    /**
     * Throws if read outside onCreateView to onDestroyView, since _binding is cleared when the
     * view goes.
     */
    private val binding: StatsFragmentBinding get() = _binding!!

    private val adapter = ProgramsAdapter(this)
    private var program: WorkoutProgram? = null

    override fun getLayoutId(): Int = R.layout.fragment_stats_fit

    override fun getRecyclerView(): RecyclerView = binding.listView

    override fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = StatsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun readArguments(args: Bundle?) {
        // A missing key gives null, but a value of another type makes the cast throw.
        program = args?.getSerializable("param1") as WorkoutProgram?
    }

    // The done days change when a day's workout is finished, so they are read on every resume.
    override fun resumeContent() {
        // Without a program there is nothing to query, so nothing is loaded and the list stays as
        // it is.
        val program = program ?: return
        // zip waits for both sources and emits once. If either one fails, the error is only logged
        // and the adapter keeps its previous data. The sources are subscribed on the io scheduler
        // and the result arrives on the main thread.
        pauseDisposables.add(
            Single.zip(
                dataProvider.service.programWeeks(program.source),
                dataProvider.database.doneWorkoutDao().findByProgram(program.programName)
            ) { weeks, doneDays -> ProgramDataHolder(program, weeks, doneDays) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.setProgramData(it) }, { Log.w(tag, it) })
        )
    }

    override fun onBack() {
        navigateBack()
    }

    override fun onWorkoutSelected(workoutPlan: WorkoutPlan, myProgram: WorkoutProgram) {
        // navigator may be null, and then choosing a day does nothing.
        navigator?.navigate(Destination.WORKOUT_PLAN, WorkoutPlanFragment.argsWithProgram(workoutPlan, myProgram))
    }
}
