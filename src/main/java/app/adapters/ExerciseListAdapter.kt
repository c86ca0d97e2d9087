/*
 * Turns a mutable list of session summaries into exercise rows in a RecyclerView that can be
 * reordered and removed. setItems supplies the rows and setWorkoutMap supplies the exercise
 * details, and each call redraws all rows; bindItem joins a summary to its details by name. Row
 * taps, button taps and drags on the order handle go to listeners held through weak references,
 * while onItemMove and onItemDismiss change the list in place. All row views share one
 * DisposableBag, which is disposed when the adapter leaves its RecyclerView.
 */
package app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExerciseInWorkoutBinding
import app.util.ExercisePair
import app.util.DisposableBag
import app.touch.ImagePickListener
import app.touch.ItemTouchAdapter
import app.util.UiUtils
import app.workout.model.SessionSummary
import com.workout.femalefitness.R
import java.lang.ref.WeakReference
import java.util.Collections
import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import workout.fitness.health.views.ViewExerciseForListItem_Fitness

/**
 * Rows follow myWorkouts in order. Each row's exercise details are looked up in workoutMap by the
 * summary's name.
 */
class ExerciseListAdapter(
    dragListener: ImagePickListener,
    listener: ExerciseActionListener,
    emptyMessageResId: Int
) : EmptyMessageAdapter(emptyMessageResId), ItemTouchAdapter {
    /**
     * Returns the same list object that setItems stored and that the move and dismiss callbacks
     * change.
     */
    override fun getItems(): List<Any> = myWorkouts
    private var myWorkouts: MutableList<SessionSummary> = ArrayList()
    private var workoutMap = HashMap<String, ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>()
    /**
     * Weak references keep the adapter from holding its listeners alive; once a listener is
     * collected, get() returns null and the matching taps or drags are ignored.
     */
    private val listenerRef: WeakReference<ExerciseActionListener> = WeakReference(listener)
    private val dragListenerRef: WeakReference<ImagePickListener> =
        WeakReference(dragListener)
    /**
     * A single bag is given to the exercise view of every ExerciseViewHolder and disposed in
     * onDetachedFromRecyclerView.
     */
    val bag: DisposableBag = DisposableBag()

    interface ExerciseActionListener {
        fun onEditClick(summary: SessionSummary)
        fun onItemClick(summary: SessionSummary)
    }

    override fun createContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_exercise_in_my_workout_fit, parent, false)
        return ExerciseViewHolder(itemView)
    }

    inner class ExerciseViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val contentView: View = mView
        private val binding: ExerciseInWorkoutBinding
        private val editOrderButton: ImageButton
        private val deleteButton: ImageButton
        private val exerciseView: ViewExerciseForListItem_Fitness
        fun bindItem(summaryItem: SessionSummary) {
            // A name missing from workoutMap passes null to bindEntry.
            exerciseView.bindEntry(summaryItem, workoutMap[summaryItem.name])
        }

        init {
            binding = ExerciseInWorkoutBinding.bind(mView)
            editOrderButton = binding.btnEditOrder
            deleteButton = binding.btnDeleteFit
            exerciseView = binding.viewExerciseInBuildlistFit
            exerciseView.bag = bag
            deleteButton.setColorFilter(Color.LTGRAY)
            editOrderButton.setColorFilter(Color.LTGRAY)
            deleteButton.setOnClickListener(
                View.OnClickListener { view: View? ->
                    val summary: SessionSummary? = myWorkouts.getOrNull(adapterPosition)
                    if (summary != null) {
                        val listener: ExerciseActionListener? = listenerRef.get()
                        listener?.onEditClick(summary)
                    }
                })
            // Touching the order handle starts a drag of this row
            editOrderButton.setOnTouchListener(View.OnTouchListener { view: View?, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val listener: ImagePickListener? =
                        dragListenerRef.get()
                    listener?.onStartDrag(this)
                }
                // Returning false leaves the touch event unconsumed, so the button still receives
                // it.
                false
            })
            mView.setOnClickListener(View.OnClickListener { view: View? ->
                val summary: SessionSummary? = myWorkouts.getOrNull(adapterPosition)
                if (summary != null) {
                    val listener: ExerciseActionListener? = listenerRef.get()
                    listener?.onItemClick(summary)
                }
            })
        }
    }

    /**
     * Removes the entry by position and notifies only that row; the list must still hold that
     * position.
     */
    override fun onItemDismiss(position: Int) {
        myWorkouts.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Swaps only the two entries and always reports the move as accepted.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(myWorkouts, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * Stores the caller's list itself, so later swaps and removals also change that list.
     */
    fun setItems(newData: MutableList<SessionSummary>) {
        myWorkouts = newData
        notifyDataSetChanged()
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExerciseViewHolder) {
            holder.bindItem(myWorkouts[position])
        }
    }

    /**
     * Work tied to the row views ends together with the adapter's attachment to its RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        UiUtils.disposeComposite(bag)
    }

    /**
     * Replacing the map redraws all rows, so each row looks up its details by name again.
     */
    fun setWorkoutMap(newData: HashMap<String, ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>) {
        workoutMap = newData
        notifyDataSetChanged()
    }
}
