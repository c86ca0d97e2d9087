/*
 * Lets the user type a weight, pick a date no later than today and save it as a weight history
 * entry. The save button starts disabled and is enabled only while the text is not blank. Saving
 * inserts on the io scheduler, then on the main thread either navigates back or shows an error. A
 * successful save also copies the weight into the settings when the user params have none.
 */
package app.fitness.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.AppSettings
import app.util.NumberFormatter
import app.util.StringUtils
import app.binding.WeightHistoryInputBinding
import app.workout.model.WeightEntry
import com.workout.femalefitness.R
import app.interfaces.TextInputWatcher
import java.util.Date

class WeightHistoryInputFragment : BaseWorkoutFragment(), TextInputWatcher {
    private val TAG = WeightHistoryInputFragment::class.java.simpleName
    private var _binding: WeightHistoryInputBinding? = null
    private val binding get() = _binding!!

    /**
     * Parsing is left to NumberFormatter. When reached through the save button, the text is not
     * blank, because the button is disabled for blank input.
     */
    fun getWeightValue(): Double {
        return NumberFormatter.parseDecimal(binding.editWeightFit.text.toString())
    }

    private fun setupListeners() {
        binding.btnSaveFit.setEnabled(false)
        binding.btnCancelFit.setOnClickListener {
            host?.hideKeyboard()
            navigateBack()
        }
        binding.btnSaveFit.setOnClickListener {
            saveWeight()
        }
    }

    private fun saveWeight() {
        val time = binding.datePickerFit
        val weight = getWeightValue()
        val weightHistory = WeightEntry(time, weight)
        host?.hideKeyboard()
        // fromCallable emits exactly one insert result, so singleOrError turns it into a Single. A
        // result below 1 counts as a failure just like an exception. Because && short-circuits,
        // the result is not read when there is an error.
        pauseDisposables.add(
            io.reactivex.Observable.fromCallable { dataProvider.database.weightHistoryDao().insert(weightHistory) }
                .singleOrError()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { result, throwable ->
                    if (throwable == null && result >= 1) {
                        val userParams = AppSettings.getUserParams()
                        // The settings weight is changed only when the user params have none yet.
                        // The history entry is kept either way.
                        if (userParams.isWeightMissing()) {
                            mySettings.setWeight(weightHistory.weight)
                        }
                        navigateBack()
                    } else showErrorMessage(R.string.default_error)
                })
    }

    override fun disableSaveButton() {
        binding.btnSaveFit.setEnabled(false)
    }

    override fun onPrepared() {
        super.onPrepared()
        binding.editWeightFit.addTextChangedListener(this)
        setupListeners()
        // Capping the picker at the current time blocks future dates.
        binding.datePickerFit.maxDate = Date().time
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = WeightHistoryInputBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Called on every text change; this is what re-enables the save button that setupListeners
     * disabled.
     */
    override fun onValueChanged(value: String) {
        if (StringUtils.isBlank(value)) disableSaveButton() else enableSaveButton()
    }

    override fun resumeContent() {
        super.resumeContent()
    }

    fun enableSaveButton() {
        binding.btnSaveFit.setEnabled(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_weight_history_input_fit
    }
}
