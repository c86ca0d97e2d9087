/*
 * Shows a workout plan as a header row followed by one row per exercise. Adapter position 0 is
 * always the header, and position n is dataList[n - 1], so exercise holders subtract one both when
 * binding and when reporting clicks. updateData replaces the list and the plan and shows the
 * header again, while hideHeader blanks only the header row. Exercise row views share the
 * adapter's bag, which is disposed when the adapter is detached from its RecyclerView.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.fitness.workout.WorkoutExercise
import app.util.DisposableBag
import app.util.disposeComposite
import app.util.isIndexOutOfBounds

import com.bumptech.glide.Glide
import com.workout.femalefitness.R

import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.views.ViewExerciseForListItem_Fitness
import workout.fitness.health.views.ViewLevelIndicator_Fitness

class WorkoutPlanAdapter(
    private val listener: WorkoutPlanListener,
    workoutPlan_: WorkoutPlan,
    dataList_: List<WorkoutExercise>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var workoutPlan: WorkoutPlan = workoutPlan_
    private var dataList: List<WorkoutExercise> = dataList_
    private var exerciseType = 0
    private val tag: String = WorkoutPlanAdapter::class.java.simpleName
    private val headerType = 1

    /**
     * Set by hideHeader and cleared by updateData. While it is true, bindHeader leaves the header
     * with an empty count and skips loading the logo and the level.
     */
    private var headerHidden: Boolean = false

    val bag: DisposableBag = DisposableBag()

    val isHeaderHidden: Boolean
        get() = headerHidden

    override fun getItemCount(): Int {
        // One extra row for the header at position 0
        return dataList.size + 1
    }

    /**
     * Only position 0 is a header; for example, with four exercises, positions 1 to 4 are exercise
     * rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            headerType
        } else exerciseType
    }

    fun hideHeader() {
        headerHidden = true
        // Only the header row is rebound, which applies the hidden flag without touching the
        // exercise rows.
        notifyItemChanged(0)
    }

    /**
     * Takes an index into dataList, not an adapter position; callers pass adapterPosition minus
     * one.
     */
    fun getExerciseAt(position: Int): WorkoutExercise? {
        return if (isIndexOutOfBounds(
                dataList,
                position
            )
        ) null else dataList[position]
    }

    fun updateData(dataList: List<WorkoutExercise>, plan: WorkoutPlan) {
        headerHidden = false
        this.dataList = dataList
        this.workoutPlan = plan
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ExerciseViewHolder -> {
                // Converts the adapter position to a list index: adapter position 3 binds
                // dataList[2].
                holder.bindExercise(position - 1)
            }
            is HeaderViewHolder -> {
                holder.bindHeader()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == exerciseType) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_exercise_fit, parent, false)
            ExerciseViewHolder(itemView)
        } else if (viewType == headerType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_workout_plan_header_fit, parent, false)
            HeaderViewHolder(itemView)
        } else {
            throw RuntimeException(
                "there is no type that matches the type $viewType" +
                        " + make sure your using types correctly"
            )
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Disposes the shared bag that each exercise view was given in its holder's init.
        bag.disposeComposite()
    }

    interface WorkoutPlanListener {
        fun onExerciseClicked(exercise: WorkoutExercise, position: Int)

        fun onBack()
    }


    inner class ExerciseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        private val exerciseView: ViewExerciseForListItem_Fitness = itemView.findViewById(R.id.view_exercise_for_list_fit)
        private val backgroundView: ConstraintLayout = itemView.findViewById(R.id.view_background_fit)

        init {
            backgroundView.setOnClickListener(this)
            // Every exercise row view shares this one bag, and onDetachedFromRecyclerView disposes
            // it.
            exerciseView.bag = bag
        }

        fun bindExercise(position: Int) {
            // Clears the view first, so a recycled row shows nothing stale when the index has no
            // exercise.
            exerciseView.clear()
            val exercise = getExerciseAt(position) ?: return
            exerciseView.bindSet(exercise)
        }

        override fun onClick(v: View?) {
            // Reads the position at click time and drops the header offset, so the listener gets a
            // dataList index, not an adapter position.
            val position = adapterPosition - 1
            val exercise = getExerciseAt(position) ?: return
            listener.onExerciseClicked(
                exercise,
                position
            )
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val logoView: ImageView = itemView.findViewById(R.id.img_logo_fit)

        private val exercisesAmountView: TextView = itemView.findViewById(R.id.txt_exercises_amount_fit)
        private val levelIndicator: ViewLevelIndicator_Fitness = itemView.findViewById(R.id.level_indicator_fit)
        private val backButton: ImageButton = itemView.findViewById(R.id.btn_back_fit)

        init {
            backButton.setOnClickListener { this@WorkoutPlanAdapter.listener.onBack() }
        }

        private fun clearAmount() {
            this.exercisesAmountView.text = null
        }

        fun bindHeader() {
            // Cleared first, so a hidden header never shows the count left over from an earlier
            // bind.
            clearAmount()
            if (this@WorkoutPlanAdapter.isHeaderHidden)
                return
            this.exercisesAmountView.text = this@WorkoutPlanAdapter.dataList.size.toString()
            // Glide loads the plan image into the logo asynchronously, and the count shows the
            // number of exercises in dataList.
            Glide.with(this.logoView.context).load(workoutPlan.imageUrl).into(this.logoView)

            this.levelIndicator.level = workoutPlan.difficultyLevel
        }
    }
}
