/*
 * Shows a list of items supplied by a subclass, or a single message row when that list has no
 * elements. getItemCount and getItemViewType both ask hasItems, so every row is either content
 * (type 0) or, with no items, the one message row (type 1). onCreateViewHolder then builds the
 * subclass's content holder or inflates the message layout. Subclasses provide getItems,
 * createContentViewHolder and the binding of rows.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import app.util.hasElements

import com.workout.femalefitness.R

/**
 * The message resource is applied once to each message holder when it is created, not when it is
 * bound.
 */
abstract class EmptyMessageAdapter( @StringRes private val emptyMessageResId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var contentType = 0
    private val messageType = 1

    private fun hasItems(): Boolean {
        return hasElements(getItems())
    }

    abstract fun getItems(): List<Any>

    fun getEmptyMessageResId(): Int {
        return this.emptyMessageResId
    }

    override fun getItemCount(): Int {
        // A single message row is shown when there is no content
        return if (hasItems()) {
            getItems().size
        } else {
            1
        }
    }

    /**
     * Position is ignored: with three items every position gets type 0, and with none the only
     * position, 0, gets type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasItems()) {
            contentType
        } else {
            messageType
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == contentType) {
            this.createContentViewHolder(parent)
        } else if (viewType == messageType) {
            val itemView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_message_fit, parent, false)
            MessageViewHolder(itemView)
        } else {
            throw RuntimeException(
                "there is no type that matches the type $viewType" +
                        " + make sure your using types correctly"
            )
        }
    }

    abstract fun createContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageView: TextView = itemView.findViewById<View>(R.id.txt_message_fit) as TextView

        init {
            messageView.setText(getEmptyMessageResId())
        }
    }

}
