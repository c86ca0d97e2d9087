package app.touch

import androidx.recyclerview.widget.RecyclerView

/** Told when a row's handle is pressed, to start dragging that row. */
interface ImagePickListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
