/*
 * Lists the exercises of a workout on top of EmptyMessageAdapter, which it gives an empty-state
 * message resource and supplies with its list through getItems and with content rows through
 * createContentViewHolder. setExercises swaps the list and redraws every row. Every exercise view
 * shares the adapter's DisposableBag, which is disposed when the adapter is detached from its
 * RecyclerView. Row taps report only the position to the weakly held listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.workout.femalefitness.R
import app.util.UiUtils
import app.fitness.workout.WorkoutExercise
import app.util.DisposableBag
import java.lang.ref.WeakReference
import workout.fitness.health.views.ViewExerciseForListItem_Fitness

class WorkoutExercisesAdapter(listener: OnExerciseClickListener, emptyMessageResId: Int) :
    EmptyMessageAdapter(emptyMessageResId) {

    private val listenerRef: WeakReference<OnExerciseClickListener> = WeakReference(listener)
    private var exercises: List<WorkoutExercise> = ArrayList()
    /**
     * Shared by every exercise view this adapter creates, and disposed in
     * onDetachedFromRecyclerView.
     */
    val bag = DisposableBag()

    public override fun createContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_exercise_fit, parent, false)
        return ExerciseViewHolder(itemView)
    }

    override fun getItems(): List<Any> {
        return exercises
    }

    fun setExercises(newData: List<WorkoutExercise>) {
        exercises = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only exercise rows are bound here; this method leaves any other holder type untouched.
        if (holder is ExerciseViewHolder) {
            holder.bind(position)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Detaching ends the work held in the shared bag for all exercise views at once.
        UiUtils.disposeComposite(bag)
    }

    interface OnExerciseClickListener {
        fun onItemClick(position: Int)
    }

    internal inner class ExerciseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val exerciseView: ViewExerciseForListItem_Fitness = itemView.findViewById(R.id.view_exercise_for_list_fit)
        private val backgroundLayout: ConstraintLayout = itemView.findViewById(R.id.view_background_fit)


        init {
            backgroundLayout.setOnClickListener(this)
            // Each view is given the same bag, so disposing it once covers every row.
            exerciseView.bag = bag
        }

        override fun onClick(view: View?) {
            val position = adapterPosition
            // A tap is reported only while the current adapter position still maps to an exercise,
            // which excludes NO_POSITION (-1).
            if (exercises.getOrNull(position) != null) {
                listenerRef.get()?.onItemClick(position)
            }
        }

        internal fun bind(position: Int) {
            // Cleared first so a recycled view does not keep the previous exercise's content.
            exerciseView.clear()
            val exercise = exercises[position]
            exerciseView.bindSet(exercise)
        }
    }

}
