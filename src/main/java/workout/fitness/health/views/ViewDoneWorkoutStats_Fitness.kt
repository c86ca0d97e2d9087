/*
 * Shows a finished workout's duration, calories and exercise count as three value and title pairs.
 * Both constructors inflate the layout and color the titles white, and bindStats then fills in the
 * values from a WorkoutResult.
 */
package workout.fitness.health.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DoneWorkoutStatsBinding
import app.util.DateHelper
import app.util.NumberFormatter
import app.workout.model.WorkoutResult

class ViewDoneWorkoutStats_Fitness : ConstraintLayout {

    private val binding: DoneWorkoutStatsBinding
    /**
     * Calories are shown with this many digits after the decimal point.
     */
    val DIGITS_AFTER_DOT = 1

    //region Constructors
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = DoneWorkoutStatsBinding.inflate(LayoutInflater.from(getContext()),this)
        setViewsTextColor(Color.WHITE)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = DoneWorkoutStatsBinding.inflate(LayoutInflater.from(getContext()),this)
        setViewsTextColor(Color.WHITE)
    }
    //endregion

    //region Base Methods
    fun bindStats(stats: WorkoutResult) {

        // DateHelper formats the duration using this view's context, and the exercise count is
        // shown as a plain integer.
        binding.txtDuration.text = DateHelper.formatDuration(getContext(),stats.duration)
        binding.txtCalories.text = NumberFormatter.formatDecimal(stats.calories,DIGITS_AFTER_DOT)
        binding.txtExercisesAmount.text =  stats.exerciseCount.toString()


    }
    //endregion

    //region Helpers
    fun setViewsTextColor(colorInt: Int) {

        // Only the title texts take colorInt; each value text gets its own fixed hex color,
        // whatever color is passed in.
        binding.txtExercisesAmount.setTextColor(Color.parseColor("#276FBF"))
        binding.txtExercisesAmountTitle.setTextColor(colorInt)

        binding.txtCalories.setTextColor(Color.parseColor("#EF2917"))
        binding.txtCaloriesTitle.setTextColor(colorInt)

        binding.txtDuration.setTextColor(Color.parseColor("#008148"))
        binding.txtDurationTitle.setTextColor(colorInt)

    }
    //endregion
}
