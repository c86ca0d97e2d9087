/*
 * A dialog view where the user types a workout name, with each edit checked against the stored
 * workouts. Save is enabled only for a name that is not blank and matches none of them. Text
 * changes reach this view's own TextWatcher, whose afterTextChanged runs validateName, which then
 * enables or disables the Save button. Cancel and Save report to a listener held through a
 * WeakReference, and Save passes the raw field text. Call setData to load the workouts to compare
 * against and to reset the field.
 */
package workout.fitness.health.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EnterWorkoutNameBinding
import app.database.WorkoutSession
import app.util.StringUtils
import java.lang.ref.WeakReference

class ViewDialogEnterWorkoutName_Fitness : ConstraintLayout, TextWatcher {

    val LOG_TAG = ViewDialogEnterWorkoutName_Fitness::class.java.simpleName
    val binding: EnterWorkoutNameBinding

    /**
     * The reference is weak, so the dialog does not keep its listener alive. Once the listener is
     * collected, or if none was set, both buttons do nothing.
     */
    private var listenerRef: WeakReference<EnterWorkoutNameListener>? = null
    private var workouts: MutableList<WorkoutSession>


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = EnterWorkoutNameBinding.inflate(LayoutInflater.from(getContext()),this,true)
        binding.edtWorkoutName.addTextChangedListener(this)
        binding.btnCancel.setOnClickListener(this::onCancelClicked)
        binding.btnSave.setOnClickListener(this::onSubmitClicked)
        workouts = mutableListOf()

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = EnterWorkoutNameBinding.inflate(LayoutInflater.from(getContext()),this,true)
        binding.edtWorkoutName.addTextChangedListener(this)
        binding.btnCancel.setOnClickListener(this::onCancelClicked)
        binding.btnSave.setOnClickListener(this::onSubmitClicked)
        workouts = mutableListOf()

    }
    private fun onCancelClicked(view: View) {
        listenerRef?.get()?.onCancel()
    }
    private fun onSubmitClicked(view: View) {
        listenerRef?.get()?.onSubmit(binding.edtWorkoutName.text.toString())
    }

    fun disableSubmit() {
        binding.btnSave.isEnabled = false
    }

    fun enableSubmit() {
        binding.btnSave.isEnabled = true
    }

    /**
     * Compares trimmed names and ignores case, so "  Legs " matches a stored "legs". It returns on
     * the first match and gives false for an empty list.
     */
    fun isDuplicate(value: String): Boolean {
        workouts.forEach {
            if (it.workout.name.trim().equals(value.trim(), true)) {
                return true
            }
        }

        return false
    }

    /**
     * Blank text and duplicate names both leave Save disabled; only a name that passes both checks
     * enables it.
     */
    fun validateName(value: String) {
        if ( StringUtils.isBlank(value)) {
            disableSubmit()
            return
        }

        if (isDuplicate(value)) {
            disableSubmit()
            return
        }

        enableSubmit()
    }

    fun setData(workouts: MutableList<WorkoutSession>) {
        this.workouts = workouts
        // Clearing the field fires afterTextChanged, which validates the empty text; the following
        // disableSubmit keeps Save off in any case.
        binding.edtWorkoutName.setText("")

        disableSubmit()
    }
    fun setListener(listener: EnterWorkoutNameListener) {
        this.listenerRef = WeakReference(listener)
    }

    //region Interface Implementation
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * A null Editable is treated like blank input.
     */
    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            disableSubmit()
        } else {
            validateName(s.toString())
        }
    }
    interface EnterWorkoutNameListener {
        fun onSubmit(value: String)
        fun onCancel()
    }
    //endregion
}
