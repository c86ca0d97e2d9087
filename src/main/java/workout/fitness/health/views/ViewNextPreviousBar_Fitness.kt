/*
 * Shows a previous/next bar that steps a 1-based position through itemCount items, displays the
 * position and count as text, and greys out the arrow at each end. setPosition must be called
 * first to supply the count. The arrow buttons then call goToNext or goToPrevious. Every one of
 * these paths ends in updateView, which refreshes the arrows and text and reports the new position
 * to the listener as a 0-based index.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.binding.PositionNavBarBinding
import app.util.UiUtils
import com.workout.femalefitness.R

class ViewNextPreviousBar_Fitness : LinearLayout {

    interface OnPositionChangeListener {
        fun onPositionChanged(position: Int)
    }

    /**
     * Receives position - 1 on every updateView, even when a click at an end leaves the position
     * unchanged.
     */
    var listener: OnPositionChangeListener? = null
    /**
     * Kept 1-based, and it stays 0 until setPosition runs.
     */
    private var position: Int = 0
    private var itemCount: Int = 0
    private val binding: PositionNavBarBinding
    val LOG_TAG = ViewNextPreviousBar_Fitness::class.java.simpleName
    /**
     * Both colours stay 0 until the end of the constructor; within this class only updateArrows
     * reads them, and that runs only after setPosition.
     */
    var disabledColor: Int = 0
    var enabledColor: Int = 0;

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_next_previous_bar_fit, this, true)
        binding = PositionNavBarBinding.bind(rootView)
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(context.resources.getColor(R.color.colorAccent))
        setupClickListeners()
        tintArrows()
        disabledColor = context.resources.getColor(R.color.light_gray_new)
        enabledColor = context.resources.getColor(R.color.white)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_next_previous_bar_fit, this, true)
        binding = PositionNavBarBinding.bind(rootView)
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(context.resources.getColor(R.color.colorAccent))
        setupClickListeners()
        tintArrows()
        disabledColor = context.resources.getColor(R.color.light_gray_new)
        enabledColor = context.resources.getColor(R.color.white)
    }

    fun setupClickListeners() {
        binding.btnPreviousFit.setOnClickListener {
            this@ViewNextPreviousBar_Fitness.onPreviousClicked(
                it
            )
        }
        binding.btnNextFit.setOnClickListener { this@ViewNextPreviousBar_Fitness.onNextClicked(it) }
    }

    private fun onNextClicked(view: View) {
        goToNext()
    }

    private fun onPreviousClicked(view: View) {
        goToPrevious()
    }

    fun goToNext() {
        // Clamped to itemCount, so at the last item the position stays put but updateView still
        // runs and the listener is called again.
        position = Math.min(position + 1, itemCount)
        updateView()
    }

    fun goToPrevious() {
        // Clamped at 1, which is the first item in the 1-based scheme.
        position = Math.max(position - 1, 1)
        updateView()
    }

    fun setPosition(count: Int, pos: Int) {
        itemCount = count
        // Converts the 0-based pos to 1-based: count 5 and pos 2 give 3, while pos 5 or -1 falls
        // back to 1.
        position = if (pos >= 0 && pos < count) {
            pos + 1
        } else {
            // out of range
            1
        }
        updateView()
    }

    fun updateArrows() {
        // Previous is enabled above 1 and next below itemCount, so with a single item both arrows
        // are disabled.
        UiUtils.setButtonState(this.position > 1, binding.btnPreviousFit, enabledColor, disabledColor);
        UiUtils.setButtonState(this.position < itemCount, binding.btnNextFit, enabledColor, disabledColor);
    }

    fun tintArrows() {
        binding.btnPreviousFit.setColorFilter(
            context.resources.getColor(
                R.color.light_gray_new
            )
        )
    }

    fun updateView() {
        updateArrows()

        binding.txtPositionFit.text =
            context.getString(R.string.template_position_in_list, position, itemCount)

        // Converts back to 0-based, so position 3 is reported as 2.
        listener?.onPositionChanged(position - 1)
    }

}
