/*
 * Draws a flat horizontal progress bar: the whole view is painted initColor, then a progressColor
 * rectangle covers the progress/maxValue share of the width, starting at the left edge.
 */
package workout.fitness.health.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.workout.femalefitness.R

class ViewSolidProgressView_Fitness : View {

    var initColor = Color.LTGRAY;
    var progressColor: Int = 0
        set(value) {
            field = value
            // Keeps paint in step with the colour; this works in the constructors because paint's
            // initializer has already run by then.
            paint.setColor(field)
        }

    var progress: Int = 0
        set(value) {
            field = value
            // Only progress triggers a redraw; changing maxValue or initColor alone waits for the
            // next invalidate, so set them before progress.
            invalidate()
        }

    var maxValue: Int = 0

    val paint = Paint()

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        progressColor = resources.getColor(R.color.colorAccent);
        progress = 0
        maxValue = 0
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        progressColor = resources.getColor(R.color.colorAccent);
        progress = 0
        maxValue = 0
    }

    // Override the draw method of View.
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (canvas == null) return
        canvas.drawColor(initColor);
        // Only the background is drawn when maxValue is 0, which also avoids dividing by zero.
        if (this.maxValue == 0 || this.progress == 0) return;
        // With width 300, progress 2 and maxValue 5, 600 / 5 = 120 pixels are filled.
        val fill = Rect(0, 0,
            ((canvas.width * this.progress).toDouble() / this.maxValue).toInt(), canvas.height);
        canvas.drawRect(fill, paint)
    }

}
