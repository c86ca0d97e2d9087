/*
 * Vertical list of exercises that builds its own ExerciseBuildAdapter in each constructor and
 * exposes it as exercisesAdapter, so callers supply items through that field rather than by
 * replacing the adapter.
 */
package workout.fitness.health.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ExerciseBuildAdapter

class ViewAllExercisePicker_Fitness : RecyclerView {

    val LOG_TAG = ViewAllExercisePicker_Fitness::class.java.simpleName

    val exercisesAdapter: ExerciseBuildAdapter

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        exercisesAdapter = ExerciseBuildAdapter()
        adapter = exercisesAdapter
        // Tells RecyclerView that changes to the adapter's content do not alter this view's own
        // size, so item updates can skip a full relayout.
        setHasFixedSize(true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        exercisesAdapter = ExerciseBuildAdapter()
        adapter = exercisesAdapter
        setHasFixedSize(true)
    }



}
