/*
 * A horizontal bar of Previous, Next and Done buttons for stepping through exercises, which
 * forwards each tap to an ExerciseListener. Next and Done both report onTimerFinished, and
 * Previous reports onPrevious. The owner calls updateButtons with the current position and total,
 * which sets the visibility of the two navigation buttons at either end of the range. The listener
 * is a plain nullable property, so taps are ignored until one is assigned.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.ExerciseDoneBarBinding
import app.util.UiUtils
import com.workout.femalefitness.R

class ViewExerciseDoneBar_Fitness : LinearLayout {

    val LOG_TAG = ViewExerciseDoneBar_Fitness::class.java.simpleName
    val binding: ExerciseDoneBarBinding
    var disabledColor: Int = 0
    var enabledColor: Int = 0
    /**
     * Assigned directly by the owner; while it is null, taps do nothing.
     */
    var listener: ViewExercise_Fitness.ExerciseListener? = null


    //region Constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ExerciseDoneBarBinding.inflate(LayoutInflater.from(getContext()),this)
        orientation = HORIZONTAL
        disabledColor = getContext().resources.getColor(R.color.grey_dark_new)
        enabledColor = getContext().resources.getColor(R.color.colorAccent)
        bindClicks()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ExerciseDoneBarBinding.inflate(LayoutInflater.from(getContext()),this)
        orientation = HORIZONTAL
        disabledColor = getContext().resources.getColor(R.color.grey_dark_new)
        enabledColor = getContext().resources.getColor(R.color.colorAccent)
        bindClicks()
    }
    //endregion

    //region Base Methods
    private fun onDoneButtonClicked(view: View) {
        notifyDone()
    }

    private fun onPrevButtonClicked(view: View) {
        notifyPrevious()
    }
    private fun onNextButtonClicked(view: View) {
        notifyNext()
    }


    fun bindClicks() {
        binding.btnPrevious.setOnClickListener(this::onPrevButtonClicked)
        binding.btnNext.setOnClickListener(this::onNextButtonClicked)
        binding.btnDone.setOnClickListener(this::onDoneButtonClicked)
    }

    fun updateButtons(current: Int,total: Int) {
        // Visibility follows current > 0 for Previous and current < total for Next. With total 3,
        // current 0 gives false for Previous, and current 3 gives false for Next.
        UiUtils.setVisibleOrInvisible(binding.btnPrevious,current > 0)
        UiUtils.setVisibleOrInvisible(binding.btnNext,current < total)

    }

    /**
     * Next and Done both end in onTimerFinished, so the listener cannot tell the two buttons
     * apart.
     */
    fun notifyNext() {
        listener?.onTimerFinished()
    }
    fun notifyPrevious() {
        listener?.onPrevious()
    }
    fun notifyDone() {
        listener?.onTimerFinished()
    }
    //endregion
}
