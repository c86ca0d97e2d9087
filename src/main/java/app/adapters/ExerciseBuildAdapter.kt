/*
 * Lists exercise pairs and reports the one the user picks to a listener. setItems swaps the whole
 * list and refreshes every row. onCreateViewHolder inflates the build-list row, and
 * onBindViewHolder hands the pair at that position to the row's exercise view. Clicks on the row
 * or on its add button map the holder's current position back into items and call the listener, if
 * one is still held.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.recyclerview.widget.RecyclerView

import app.binding.BuildListItemBinding
import app.util.ExercisePair

import com.workout.femalefitness.R

import java.lang.ref.WeakReference

import workout.fitness.health.retrofit.models.ExerciseDTO
import workout.fitness.health.retrofit.models.ExerciseLocalizedFieldsDTO
import workout.fitness.health.views.ViewExerciseForListItem_Fitness

class ExerciseBuildAdapter : RecyclerView.Adapter<ExerciseBuildAdapter.ExerciseBuildViewHolder>() {

    /**
     * Held weakly, so the adapter does not keep the listener alive; once the listener is
     * collected, clicks do nothing.
     */
    private var listenerRef: WeakReference<ExerciseSelectListener>? = null

    private var items: List<ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>> = ArrayList<ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>()

    override fun onBindViewHolder(holder: ExerciseBuildViewHolder, position: Int) {
        holder.bindItem(this.items[position])
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ExerciseBuildViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_exercise_in_buildlist_fit, parent, false)
        return ExerciseBuildViewHolder(itemView)
    }

    fun setListener(listener: ExerciseSelectListener) {
        this.listenerRef = WeakReference(listener)
    }

    /**
     * The list is stored by reference, and notifyDataSetChanged rebinds all rows.
     */
    fun setItems(newData: List<ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>>) {
        this.items = newData
        notifyDataSetChanged()
    }

    interface ExerciseSelectListener {
        fun onExerciseSelected(item: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>)
    }

    inner class ExerciseBuildViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        private val rootView: View = mView
        private val binding = BuildListItemBinding.bind(mView)
        private val addButton: ImageButton = this.binding.addExerciseButton
        private val exerciseView: ViewExerciseForListItem_Fitness = this.binding.exerciseItem

        init {
            // Tints the add button with the accent colour once per holder, because holders are
            // reused across rows.
            this.addButton.setColorFilter(this.addButton.context.resources.getColor(R.color.colorAccent))
            mView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@ExerciseBuildViewHolder.onAddClicked()
                }
            })
            this.addButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@ExerciseBuildViewHolder.onAddClicked()
                }
            })
            this.exerciseView.alignName()
        }

        /**
         * Looks up the item by adapterPosition at click time instead of capturing it at bind time,
         * so the row's current position is used. getOrNull turns an unset position of -1 into
         * null, and then nothing is reported.
         */
        fun onAddClicked() {

            val item = items.getOrNull(adapterPosition)
            item?.let { next ->
                val listener = listenerRef?.get()
                listener?.onExerciseSelected(next)
            }
        }

        fun bindItem(itemPair: ExercisePair<ExerciseDTO, ExerciseLocalizedFieldsDTO>) {
            this.exerciseView.bindItemPair(itemPair)
        }
    }
}
