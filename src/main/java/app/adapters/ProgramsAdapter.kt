/*
 * Displays a workout program as one header row, with the program image, a back button and
 * days-left progress, followed by one row per week showing that week's completed days. Every row
 * reads from programData, which setProgramData replaces before redrawing everything. Adapter
 * positions are shifted by the header, so position p shows week index p - 1. Day taps in a week
 * row are mapped back to the WorkoutPlan for that week and day, then handed with the program to
 * the weakly held listener. The back button calls onBack through the same reference.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.workout.femalefitness.R
import app.fitness.screens.ProgramDataHolder
import app.fitness.workout.WorkoutProgram
import workout.fitness.health.retrofit.models.ProgramsDTO
import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.views.ViewDayOfProgramIndicator_Fitness
import workout.fitness.health.views.ViewDaysLeftProgress_Fitness
import workout.fitness.health.views.ViewWeekProgress_Fitness
import java.lang.ref.WeakReference

class ProgramsAdapter(listener: ProgramListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val tag = ProgramsAdapter::class.java.simpleName

    /**
     * Weak so the adapter does not hold the listener alive; callbacks are skipped once it is
     * collected.
     */
    val listenerRef: WeakReference<ProgramListener> = WeakReference(listener)
    /**
     * Starts from ProgramDataHolder.create() so that bindings have an object to read before
     * setProgramData is called; outside code can read it, but only setProgramData replaces it.
     */
    var programData: ProgramDataHolder = ProgramDataHolder.create()
        private set

    private var headerViewType = 0
    private val itemViewType = 1


    // One header row followed by one row per week
    override fun getItemCount(): Int {
        // For example, 4 weeks give 5 rows (the header plus week indexes 0 to 3); with no weeks,
        // even the header is hidden.
        return if (programData.weeks.isNotEmpty()) programData.weeks.size + 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the header; because the count is 0 when there are no weeks, a header
        // never appears alone.
        if (position == 0) {
            return headerViewType
        } else {
            return itemViewType
        }
    }

    fun setProgramData(newData: ProgramDataHolder) {
        programData = newData
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProgramHeaderViewHolder) {
            holder.bindHeader()
        } else if (holder is ProgramItemViewHolder) {
            holder.bindWeek(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == headerViewType) {
            return ProgramHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_program_header_fit, parent, false))
        } else if (viewType == itemViewType) {
            return ProgramItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_program_item_fit, parent, false))
        } else {
            throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")

        }

    }


    interface ProgramListener {
        fun onBack()
        fun onWorkoutSelected(workoutPlan: WorkoutPlan, myProgram: WorkoutProgram)
    }


    inner class ProgramHeaderViewHolder(headerView: View) : RecyclerView.ViewHolder(headerView) {

        private val logoImage: ImageView = itemView.findViewById(R.id.img_logo_fit)
        private val backButton: ImageButton = itemView.findViewById(R.id.btn_back_fit)
        private val daysLeftProgress: ViewDaysLeftProgress_Fitness = itemView.findViewById(R.id.view_days_left_progress_fit)

        init {
            backButton.setOnClickListener { view ->
                listenerRef.get()?.onBack()
            }
        }

        internal fun bindHeader() {
            Glide.with(logoImage.context).load(programData.program.imageUrl).into(logoImage)
            // The completed count is drawn against the total from
            // ProgramDataHolder.getTotalDays().
            daysLeftProgress.setProgress(programData.getCompletedCount(), ProgramDataHolder.getTotalDays())
        }
    }

    inner class ProgramItemViewHolder(private val programView: View) : RecyclerView.ViewHolder(programView), ViewDayOfProgramIndicator_Fitness.DayClickListener {

        private val weekProgressView: ViewWeekProgress_Fitness = itemView.findViewById(R.id.view_week_progress_fit)


        init {
            weekProgressView.setListener(this)
        }

        override fun onDaySelected(index: Int) {
            // Subtracts 1 to skip the header row. NO_POSITION (-1) becomes -2, where getOrNull
            // returns null, so the tap does nothing.
            val weekData: ProgramsDTO? = programData.weeks.getOrNull(adapterPosition - 1)
            val weekWorkouts: List<WorkoutPlan>? = weekData?.workouts
            if (weekWorkouts != null) {
                // The day index is treated as one-based: in row 2 (week index 1), day 3 selects
                // weeks[1].workouts[2]. Indexes out of range select nothing.
                val workout = weekWorkouts.getOrNull(index - 1)
                if (workout != null) {
                    listenerRef.get()?.onWorkoutSelected(workout, programData.program)
                }
            }
        }

        internal fun bindWeek(position: Int) {
            // position - 1 is the week index, while the unshifted position, which equals the
            // one-based week number, goes to the view together with the done days.
            val doneDays = programData.getDoneDaysInWeek(position - 1)
            weekProgressView.updateProgress(doneDays, position)

        }
    }
}
