/*
 * Circular progress view for a program, in which the ring fills with the elapsed days while its
 * label counts down the days that remain.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProgramProgressBinding

class ViewDaysLeftProgress_Fitness : ConstraintLayout {


    val binding: ProgramProgressBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ProgramProgressBinding.inflate(LayoutInflater.from(getContext()), this, true)

        // The label shows the remaining days, not the elapsed progress
        binding.circularProgressFit.setProgressTextAdapter { daysLeft ->
            val max = binding.circularProgressFit.maxProgress
            (max - daysLeft).toInt().toString()
        }
    }

    

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ProgramProgressBinding.inflate(LayoutInflater.from(getContext()), this, true)

        // The label shows the remaining days, not the elapsed progress
        binding.circularProgressFit.setProgressTextAdapter { daysLeft ->
            val max = binding.circularProgressFit.maxProgress
            (max - daysLeft).toInt().toString()
        }
    }



    /**
     * The ring shows currentDays out of totalDays, and the text adapter prints the difference:
     * with totalDays 30 and currentDays 12, the label reads 18.
     */
    fun setProgress(currentDays: Int, totalDays: Int) {
        binding.circularProgressFit.setMaxProgress(totalDays.toDouble())
        binding.circularProgressFit.setCurrentProgress(currentDays.toDouble())
    }

}
