/*
 * Connects ItemTouchHelper to an ItemTouchAdapter and forwards each move and swipe by adapter
 * position.
 */
package app.touch

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Hands the rows' drags (up and down, started from a handle) and swipes to the adapter. */
class ExerciseDragCallback(private val adapter: ItemTouchAdapter) : ItemTouchHelper.Callback() {

    /**
     * Off, so a drag starts only when startDrag is called on the helper.
     */
    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * Every row gets the same flags: vertical drags and swipes toward either side.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)

    /**
     * ItemTouchHelper treats the move as done only when the adapter returns true.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean =
        adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }
}
