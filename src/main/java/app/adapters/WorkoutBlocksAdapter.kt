/*
 * Shows workout blocks in a RecyclerView as one flat list, where each block contributes a header
 * row followed by one row per workout. Every lookup walks the blocks from the start through
 * getPositionAt, which turns a flat position into a SectionIndex of block and workout index.
 * countItems counts rows by the same one-header-plus-workouts rule, so the two must stay in step.
 * Blocks flagged isProgram draw their workouts as program rows with day progress from progressMap,
 * and the other blocks use plain workout rows. Clicks are traced back to a plan from the holder's
 * current position and passed to the OnPlanClickListener.
 */
package app.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlockHeaderBinding
import app.binding.ItemProgramBinding
import app.binding.ItemWorkoutBinding
import com.bumptech.glide.Glide
import com.workout.femalefitness.R
import app.fitness.screens.ProgramDataHolder
import app.fitness.workout.SectionIndex
import app.util.ListUtils
import app.util.UiUtils
import workout.fitness.health.retrofit.models.WorkoutPlan
import workout.fitness.health.retrofit.models.WorkoutsBlockDTO

/**
 * The listener gets workout clicks from plain rows, and plan clicks together with their block from
 * program rows.
 */
class WorkoutBlocksAdapter(private val listener: OnPlanClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = WorkoutBlocksAdapter::class.java.simpleName

    /**
     * These view type values are returned by getItemViewType and matched in onCreateViewHolder, so
     * all three must stay distinct.
     */
    private val workoutViewType = 0

    private val progressCap = 250

    private val programViewType = 1

    private val headerViewType = 2

    /**
     * Replaces the map as a whole rather than merging it, then rebinds every row, since any
     * program row may show a changed value.
     */
    fun setProgressMap(newProgress: HashMap<String, Int>) {
        this.progressMap = newProgress
        notifyDataSetChanged()
    }

    /**
     * Progress is keyed by WorkoutPlan.name, and a plan with no entry shows 0.
     */
    private var progressMap = HashMap<String, Int>()

    private var blocks: MutableList<WorkoutsBlockDTO> = ArrayList()

    /**
     * Stores the caller's list as given rather than a copy, and only this call tells the
     * RecyclerView that rows changed.
     */
    fun setBlocks(data: MutableList<WorkoutsBlockDTO>) {
        blocks = data
        notifyDataSetChanged()
    }

    /**
     * Returns null for any index outside blocks, including negative ones.
     */
    private fun getBlockAt(position: Int): WorkoutsBlockDTO? {
        return if (blocks.size > position && position >= 0)
            blocks[position] else null
    }

    /**
     * Returns null when the position resolves to no row or to no plan within its block.
     */
    private fun getPlanAt(position: Int): WorkoutPlan? {
        val sectionIndex = getPositionAt(position) ?: return null
        return getPlanFor(sectionIndex)
    }

    private fun getPlanFor(position: SectionIndex): WorkoutPlan? {
        val block = getBlockAt(position.section) ?: return null
        return if (ListUtils.isIndexOutOfBounds(block.workouts, position.index)) null else block.workouts[position.index]
    }

    // Maps an adapter position to (block, workout); each block starts with a header row (index -1)
    private fun getPositionAt(position: Int): SectionIndex? {
        // Example: blocks of 2 and 3 workouts give 7 rows. Position 4 is not 0, so it drops to 3,
        // which is not below 2, so it falls to 1 and moves on to block 1. There it is not 0, drops
        // to 0, and returns SectionIndex(1, 0).
        var realPosition = position
        var sectionIndex = 0
        for (block in blocks) {
            if (realPosition == 0) {
                return SectionIndex(sectionIndex, -1)
            } else realPosition--
            if (realPosition < block.workouts.size) {
                return SectionIndex(sectionIndex, realPosition)
            }
            realPosition -= block.workouts.size
            sectionIndex++
        }
        // Reached for a non-negative position at or past countItems(), or when blocks is empty.
        return null
    }

    /**
     * A position counts as a header only when the walk finds it at index -1, and a position past
     * the end is not a header.
     */
    private fun isHeaderPosition(position: Int): Boolean {
        val sectionIndex = getPositionAt(position) ?: return false
        return sectionIndex.index == -1
    }

    override fun getItemCount(): Int {
        return countItems()
    }

    override fun getItemViewType(position: Int): Int {
        // Headers are checked first because a program block's header must still get the header
        // type; unresolved positions fall back to the workout type.
        if (isHeaderPosition(position))
            return headerViewType
        val sectionIndex = getPositionAt(position) ?: return workoutViewType
        val block = getBlockAt(sectionIndex.section) ?: return workoutViewType
        return if (block.isProgram) programViewType else workoutViewType

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions that map to no row bind nothing, and the holder class, already chosen through
        // getItemViewType, decides which bind runs.
        val sectionIndex = getPositionAt(position) ?: return
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader(sectionIndex)
            is WorkoutViewHolder -> holder.bindWorkout(sectionIndex)
            is ProgramViewHolder -> holder.bindProgram(sectionIndex)
        }
    }

    /**
     * Any viewType other than the three constants ends in the RuntimeException below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == workoutViewType) {
            val itemWorkoutBinding =
                ItemWorkoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return WorkoutViewHolder(itemWorkoutBinding)
        }
        if (viewType == programViewType) {
            val itemWorkoutBinding =
                ItemProgramBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Program and header holders receive the root view and bind it again inside, while the
            // workout holder receives the binding itself.
            return ProgramViewHolder(itemWorkoutBinding.root)
        }

        if (viewType == headerViewType) {
            val itemWorkoutBinding =
                BlockHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return HeaderViewHolder(itemWorkoutBinding.root)
        }

        throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")

    }

    /**
     * Plain workout row: the last-time text stays hidden for the holder's whole life, and only the
     * artwork image reacts to clicks.
     */
    inner class WorkoutViewHolder(itemView: ItemWorkoutBinding) :
        RecyclerView.ViewHolder(itemView.root), View.OnClickListener {
        private val imageArt = itemView.imgArtFit
        private val titleView = itemView.txtTitleFit
        private val lastTimeView = itemView.txtLastTime
        private val paramsView = itemView.txtParams
        private val premiumIcon = itemView.imgPremiumFit
        private val levelIndicator = itemView.levelIndicatorFit

        init {
            lastTimeView.visibility = View.GONE
            premiumIcon.setColorFilter(premiumIcon.context.resources.getColor(R.color.gold_new))
            imageArt.setOnClickListener(this)
        }

        /**
         * Runs before each bind so that a recycled row whose plan lookup fails does not keep the
         * previous plan's artwork or title.
         */
        private fun clearViews() {
            imageArt.setImageBitmap(null)
            titleView.text = ""
            lastTimeView.text = ""

        }

        /**
         * Picks the text by which values are zero. For example, duration 30 with calories 0 uses
         * only the duration template, both nonzero formats each part and joins them through
         * template_workout_params, and both zero empties the text.
         */
        private fun bindParams(plan: WorkoutPlan) {
            if (plan.duration == 0 && plan.calories == 0f) {
                paramsView.text = null
            } else if (plan.duration == 0) {
                paramsView.text =
                    paramsView.context.getString(R.string.template_kcalories, plan.calories)
            } else if (plan.calories == 0f) {
                paramsView.text = paramsView.context.getString(
                    R.string.template_workout_duration, plan.duration
                )
            } else {
                val calories =
                    paramsView.context.getString(R.string.template_kcalories, plan.calories)
                val duration = paramsView.context.getString(
                    R.string.template_workout_duration, plan.duration
                )
                paramsView.text = paramsView.context.getString(
                    R.string.template_workout_params, calories, duration
                )
            }
        }

        fun bindWorkout(position: SectionIndex) {
            clearViews()
            val plan = getPlanFor(position) ?: return
            bindParams(plan)
            UiUtils.setVisibleOrGone(premiumIcon, plan.isPremium)
            loadImage(imageArt, plan.imageUrl)
            titleView.text = plan.name
            levelIndicator.level = plan.difficultyLevel
        }

        fun loadImage(view: ImageView, url: String) {
            val uri = Uri.parse(url) ?: return
            // The image is loaded as a bitmap through Glide, tied to the view's context.
            Glide.with(view.context).asBitmap().load(uri).into(view)
        }

        override fun onClick(view: View) {
            // Uses the position the holder has now rather than the one it was bound with; a
            // position that resolves to no plan sends no callback.
            val plan = getPlanAt(bindingAdapterPosition) ?: return
            listener.onWorkoutClicked(plan)
        }
    }

    /**
     * Shows only the block name, and the title is cleared first so that a missing block leaves it
     * empty.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = BlockHeaderBinding.bind(itemView)
        private val headerTitle = binding.headerTitle

        init {
            headerTitle.text = ""
        }

        private fun clearViews() {
            headerTitle.text = ""

        }

        fun bindHeader(position: SectionIndex) {
            clearViews()
            val block = getBlockAt(position.section) ?: return
            headerTitle.text = block.name
        }
    }

    inner class ProgramViewHolder(private val programView: View) :
        RecyclerView.ViewHolder(programView) {

        /**
         * _binding is assigned only here, so the non-null assertion in the getter holds for this
         * holder.
         */
        private var _binding: ItemProgramBinding? = ItemProgramBinding.bind(programView)
        val binding: ItemProgramBinding
            get() = _binding!!
        private val imageArt = binding.imgArtFit
        private val titleView = binding.txtTitleFit
        private val programNameView = binding.txtProgramNameFit
        private val premiumIcon = binding.imgPremiumFit
        private val daysLeftProgress = binding.viewDaysLeftProgressFit

        init {
            premiumIcon.setColorFilter(premiumIcon.context.resources.getColor(R.color.gold_new))
            // The whole row is clickable here, unlike the workout row, where only the artwork is.
            programView.setOnClickListener { onProgramClicked(this, it) }
        }

        private fun onProgramClicked(holder: ProgramViewHolder, view: View) {
            // Needs both the plan and its block, and if any lookup fails the click is dropped.
            val sectionIndex = getPositionAt(holder.bindingAdapterPosition) ?: return
            val plan = getPlanFor(sectionIndex) ?: return
            val block = getBlockAt(sectionIndex.section) ?: return

            listener.onPlanClicked(plan, block)
        }

        private fun clearViews() {
            imageArt.setImageBitmap(null)
            titleView.text = ""
            programNameView.text = ""

        }

        fun bindProgram(position: SectionIndex) {
            clearViews()
            val plan = getPlanFor(position) ?: return
            UiUtils.setVisibleOrGone(premiumIcon, plan.isPremium)
            loadImage(imageArt, plan.imageUrl)
            titleView.text = plan.name;

            // The block name is set only after the plan has been bound, so a missing block leaves
            // the program name cleared and skips the progress update.
            val block = getBlockAt(position.section) ?: return
            programNameView.text = block.name

            // Example: with progressMap holding "Core" to 5, a plan named Core shows 5, and any
            // other name shows 0.
            val progress = progressMap[plan.name] ?: 0

            // The progress is drawn against ProgramDataHolder.getTotalDays() as the total.
            daysLeftProgress.setProgress(progress, ProgramDataHolder.getTotalDays())
        }

        fun loadImage(view: ImageView, url: String) {
            val uri = Uri.parse(url) ?: return
            Glide.with(view.context).asBitmap().load(uri).into(view)
        }
    }

    /**
     * Each block adds one header row plus one row per workout, the rule getPositionAt walks.
     * Blocks of 2 and 3 workouts give 7 rows, and an empty block still adds its header.
     */
    fun countItems(): Int {
        var count = 0
        for (block in blocks) {
            count++
            count += block.workouts.size
        }
        return count
    }

    /**
     * Implemented by the host: onWorkoutClicked comes from workout rows, and onPlanClicked comes
     * from program rows with the plan's block.
     */
    interface OnPlanClickListener {
        fun onWorkoutClicked(workoutPlan: WorkoutPlan)
        fun onPlanClicked(workoutPlan: WorkoutPlan, block: WorkoutsBlockDTO)
    }

}
