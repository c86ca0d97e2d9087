/*
 * Shows the user's saved workout sessions in a RecyclerView, or a single message row when the list
 * is empty. setWorkouts replaces the list and redraws every row. getItemCount and getItemViewType
 * both read that same list, so the row count and the row type always switch together between
 * workout rows and the one message row. During bind, each workout row stores its session in the
 * row view's tag, and the shared clickListener reads it back on a tap. Row taps and edit taps both
 * reach the listener through a weak reference, so nothing is reported once the listener has been
 * collected.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.workout.femalefitness.R
import app.binding.ListItemMyWorkoutBinding
import app.database.WorkoutSession
import app.util.ListUtils
import java.lang.ref.WeakReference

class MyWorkoutsAdapter(listener: WorkoutListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = MyWorkoutsAdapter::class.java.simpleName
    /**
     * Held weakly so the adapter does not keep the listener alive; every callback goes through
     * get() and does nothing when it returns null.
     */
    private val listenerRef: WeakReference<WorkoutListener> = WeakReference(listener)
    private var workoutViewType = 0
    private val messageViewType = 1
    private var workouts: List<WorkoutSession> = ArrayList()

    /**
     * A single instance serves all workout rows; it depends on bind having put the WorkoutSession
     * into the row's tag, and it ignores views whose tag holds anything else.
     */
    private val clickListener = View.OnClickListener { v ->
        val workout = v.tag as? WorkoutSession
        if (workout != null) {
            listenerRef.get()?.onWorkoutClicked(workout)
        }
    }

    private fun hasWorkouts(): Boolean {
        return ListUtils.isNotEmpty(workouts)
    }

    // A single message row is shown when there are no workouts
    override fun getItemCount(): Int {
        return if (hasWorkouts()) workouts.size else 1
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type, so the two kinds never mix: with an empty list,
        // position 0 is the message row, and with workouts every position is a workout row.
        return if (hasWorkouts()) workoutViewType else messageViewType
    }

    fun setWorkouts(newData: List<WorkoutSession>) {
        this.workouts = newData
        // Everything is redrawn, because the row count may jump between 1 (the message row) and
        // the new list size.
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Message rows need no binding, because their text is set once in MessageViewHolder's
        // init.
        if (holder is WorkoutViewHolder) {
            holder.bind(workouts[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == workoutViewType) {
            return WorkoutViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_my_workout_fit, parent, false))
        } else if (viewType == messageViewType) {
            return MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_message_fit, parent, false))
        } else {
            throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")

        }
    }

    interface WorkoutListener {
        fun onWorkoutClicked(workout: WorkoutSession)
        fun onWorkoutEdit(view: View, workout: WorkoutSession)
    }

    internal inner class WorkoutViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val binding = ListItemMyWorkoutBinding.bind(mView)
        private val editButton: ImageButton
        private val nameText: TextView
        private val exerciseCountText: TextView

        init {
            editButton = binding.btnEditFit
            nameText = binding.txtNameFit
            exerciseCountText = binding.txtNumberOfExercisesFit

            editButton.setColorFilter(mView.context.resources.getColor(R.color.grey_material))
        }

        internal fun bind(workout: WorkoutSession) {

            itemView.tag = workout
            itemView.setOnClickListener(clickListener)


            val workoutName = workout.workout.name
            nameText.text = workoutName

            // An empty name is replaced by a placeholder string resource.
            if (nameText.text == "") {
                val name = nameText.context.getString(R.string.my_workout_list_my_workout_without_name)
                nameText.text = name
            }
            exerciseCountText.text = exerciseCountText.context.getString(R.string.my_workout_list_exercises_in_workout, workout.exercises.size)

            // The session is looked up by the holder's adapter position at click time, not
            // captured at bind. getOrNull returns null for NO_POSITION (-1) or for an index past
            // the list, so such taps are dropped.
            editButton.setOnClickListener { v ->
                val safeWorkout = workouts.getOrNull(adapterPosition)
                safeWorkout?.let { workout -> listenerRef.get()?.onWorkoutEdit(v, workout) }
            }
        }
    }

    internal inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val messageText = itemView.findViewById<View>(R.id.txt_message_fit) as TextView

        init {
            messageText.setText(R.string.no_data_my_workouts)
        }

    }
}
