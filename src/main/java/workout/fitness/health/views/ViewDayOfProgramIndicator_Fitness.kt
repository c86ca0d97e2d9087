/*
 * Circular indicator for one program day that shows either the day's number or a check mark, and
 * reports taps to a DayClickListener. bind stores the day number and the listener. setUpcoming,
 * setCompleted or setLocked then picks the look, and among these only the locked state disables
 * taps on the circle.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.DayOfProgramIndicatorBinding
import com.workout.femalefitness.R
import java.lang.ref.WeakReference

class ViewDayOfProgramIndicator_Fitness : RelativeLayout {

    interface DayClickListener {

        fun onDaySelected(dayNumber: Int)

    }

    private var listener: WeakReference<DayClickListener>? = null

    /**
     * This is the value reported on click; it stays 0 until bind is called.
     */
    private var dayNumber: Int = 0

    private val binding: DayOfProgramIndicatorBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DayOfProgramIndicatorBinding.inflate(LayoutInflater.from(getContext()), this)

        // The listener and day number are read at click time, so a bind call made after
        // construction takes effect without registering the click handler again.
        binding.imgBackground.setOnClickListener {
            listener?.get()?.onDaySelected(dayNumber)
        }
    }

    

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = DayOfProgramIndicatorBinding.inflate(LayoutInflater.from(getContext()), this)

        binding.imgBackground.setOnClickListener {
            listener?.get()?.onDaySelected(dayNumber)
        }
    }

    fun setUpcoming() {
        binding.imgBackground.isEnabled = true
        binding.imgBackground.setBackgroundResource(R.drawable.backgound_outlined_circle_with_gap_accent_f)
        // Clears any check mark left by setCompleted, so only the number shows.
        binding.imgBackground.setImageDrawable(null)
        showDayNumber()
    }

    fun setCompleted() {
        hideDayNumber()
        binding.imgBackground.isEnabled = true
        binding.imgBackground.setBackgroundResource(R.drawable.background_fill_circle_f)
        binding.imgBackground.setImageResource(R.drawable.ic_check_f)
    }

    fun setLocked() {
        // A disabled view does not deliver clicks, so a locked day never reaches onDaySelected.
        binding.imgBackground.isEnabled = false
        binding.imgBackground.setBackgroundResource(R.drawable.backgound_outlined_circle_grey_f)
        binding.imgBackground.setImageDrawable(null)
        showDayNumber()
    }

    fun bind(dayNumber: Int, listener: DayClickListener) {
        this.listener = WeakReference<DayClickListener>(listener)
        this.dayNumber = dayNumber
        binding.txtDayNumber.text = dayNumber.toString()
    }

    fun hideDayNumber() {
        binding.txtDayNumber.visibility = View.GONE
    }

    fun showDayNumber() {
        binding.txtDayNumber.visibility = View.VISIBLE
    }
}
