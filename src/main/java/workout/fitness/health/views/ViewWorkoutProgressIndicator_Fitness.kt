/*
 * Draws a horizontal bar split into one equal cell per exercise. Cells for finished exercises are
 * filled with progressColor, and the next cell gets a translucent partial fill for the current
 * exercise. Dividers are drawn over the bar from the first unfinished boundary onward.
 * updateExercises sets the totals, updateCurrentExerciseProgress feeds in-exercise progress, and
 * both lead to a redraw.
 */
package workout.fitness.health.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.workout.femalefitness.R
import kotlin.math.max

class ViewWorkoutProgressIndicator_Fitness : View {
    val paint: Paint = Paint()
    /**
     * Holds the amount done and the amount required for the exercise in progress; a first value of
     * 0 draws no partial fill.
     */
    var currentExerciseProgress: Pair<Int, Int> = Pair(0, 0)
    var exercisesDone = 0
        set(value) {
            field = max(0, value)
            currentExerciseProgress = Pair(0, 0)
            invalidate()
        }
    var exercises = 0

    var progressColor: Int =
        resources.getColor(R.color.colorAccent)
        set(value) {
            field = value
            invalidate()
        }

    var dividerColor: Int = Color.DKGRAY
    var initColor: Int = Color.LTGRAY
    var dividerWidth: Int =
        resources.getDimensionPixelSize(R.dimen.width_exercise_progress_indicator_divider_new)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun updateExercises(
        totalExercises: Int,
        exercisesDone: Int
    ) {
        exercises = totalExercises
        // exercises is set first because this setter invalidates, so the redraw uses the new
        // total.
        this.exercisesDone = exercisesDone
        currentExerciseProgress = Pair(0, 0)
    }

    fun updateCurrentExerciseProgress(currentProgress: Int, requiredProgress: Int) {
        currentExerciseProgress = Pair(currentProgress, requiredProgress)
        invalidate()
    }

    private fun drawDividers(width: Int, height: Int, canvas: Canvas) {
        paint.strokeWidth = dividerWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.color = dividerColor
        val dividers = Path()
        // Example: 2 of 4 done with 250px cells gives lines at 500, 750 and 1000; boundaries
        // inside the filled part are skipped.
        for (i in max(exercisesDone, 1)..exercises) {
            val x = width * i.toFloat()
            dividers.moveTo(x, 0f)
            dividers.lineTo(x, height.toFloat())
        }

        dividers.close()
        canvas.drawPath(dividers, paint)
    }

    private fun drawExerciseProgress(width: Int, height: Int, canvas: Canvas) {
        // Draw the current exercise's self-progress if there is it.
        if (currentExerciseProgress.first > 0) {
            // The paint color comes from drawProgressFill, so draw must call that first;
            // drawDividers later resets the color and its alpha.
            paint.alpha = 125
            val xOffset = exercisesDone * width
            // Example: 3 of 10 reps in a 250px cell fills 75px.
            val progressWidth = width * currentExerciseProgress.first / (currentExerciseProgress.second * 1.0)
            canvas.drawRect(
                Rect(
                    xOffset,
                    0,
                    progressWidth.toInt() + xOffset,
                    height
                ), paint
            )
        }
    }

    private fun drawProgressFill(cellWidth: Int, height: Int, canvas: Canvas) {
        paint.color = progressColor
        canvas.drawRect(Rect(0, 0, cellWidth * exercisesDone, height), paint)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        paint.style = Paint.Style.FILL
        canvas?.let { nonNullCanvas ->
            // Always draw the background color
            nonNullCanvas.drawColor(initColor)
            // Don't draw anything else if there are no exercises
            if (exercises <= 0) return
            // Integer division, so leftover pixels at the right edge keep initColor.
            val w = nonNullCanvas.width / exercises
            val h = nonNullCanvas.height
            drawProgressFill(w, h, nonNullCanvas)
            drawExerciseProgress(w, h, nonNullCanvas)
            drawDividers(w, h, nonNullCanvas)
        }
    }
}
