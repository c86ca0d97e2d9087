/*
 * Shows a body-parameter picker bound to the user's settings and records weight changes from it.
 * After preparation, the picker gets the settings and this fragment as its gender listener. A
 * fresh start fills the picker's fields. While content is resumed, picked weights are debounced
 * and inserted into the weight history, and gender changes are passed on to the data provider.
 */
package app.fitness.screens

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BodyParamsFragmentBinding
import app.workout.model.WeightEntry
import com.workout.femalefitness.R
import workout.fitness.health.views.BodyParamsPicker_Fitness
import java.util.concurrent.TimeUnit

class BodyParamsFragment : BaseWorkoutFragment(), BodyParamsPicker_Fitness.GenderListener {
    private val TAG = BodyParamsFragment::class.java.simpleName
    private var _binding: BodyParamsFragmentBinding? = null

    private fun setupToolbar() {
        binding.toolbar.setTitle(getString(R.string.settings_health_params))
        binding.btnBack.setOnClickListener {
            navigateBack()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws,
     * because onDestroyView sets _binding back to null.
     */
    private val binding: BodyParamsFragmentBinding
        get() = _binding!!

    override fun onPrepared() {
        super.onPrepared()
        binding.bodyParamsView.attachSettings(mySettings)
        binding.bodyParamsView.setListener(this)
        setupToolbar()
    }

    override fun onFreshStart() {
        super.onFreshStart()
        binding.bodyParamsView.populateFields()
    }

    override fun onGenderChanged() {
        dataProvider.onUserParamsChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = BodyParamsFragmentBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Each resume adds a new subscription to pauseDisposables. debounce emits a value only after
     * one second passes without a newer one, so picking 60, 61 and 62 within a second stores only
     * 62. debounce runs on the computation scheduler, so the insert runs there too. The entry is
     * stamped with the time of insertion, not the time of picking. The insert result is ignored,
     * and errors are only logged.
     */
    override fun resumeContent() {
        super.resumeContent()
        // Store weight values coming from the picker in the weight history
        pauseDisposables.add(binding.bodyParamsView.newWeightValuesSubject
            .debounce(1, TimeUnit.SECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
            .map { newWeight ->
                dataProvider.database.weightHistoryDao()
                    .insert(WeightEntry(System.currentTimeMillis(), newWeight))
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ },
                { error ->
                    Log.w(
                        TAG,
                        error
                    )
                }))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_body_params_fit
    }
}
