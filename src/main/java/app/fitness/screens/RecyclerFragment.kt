/*
 * Base for fragments built around one RecyclerView. Background preparation asks the subclass for
 * the view and the adapter and creates the layout manager. onPrepared then attaches both to the
 * view, and a refresh scrolls back to the top.
 */
package app.fitness.screens

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerFragment : BaseWorkoutFragment() {

    private var recyclerView: RecyclerView? = null
    lateinit var layoutManager: RecyclerView.LayoutManager
    lateinit var defaultAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    private fun setupRecyclerView() {
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = defaultAdapter
    }

    open fun initRecyclerView() {
        recyclerView = getRecyclerView()
        layoutManager = createLayoutManager()
        defaultAdapter = createDefaultAdapter()
        recyclerView?.setHasFixedSize(true)
    }

    abstract fun getRecyclerView(): RecyclerView

    abstract fun createDefaultAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Requires prepareInBackground to have run first; otherwise reading the lateinit layoutManager
     * or defaultAdapter throws.
     */
    override fun onPrepared() {
        setupRecyclerView()
    }

    override fun prepareInBackground() {
        super.prepareInBackground()
        initRecyclerView()
    }

    override fun onRefresh() {
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Vertical and not reversed; subclasses override this to use another layout.
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    val recyclerViewOrNull: RecyclerView?
        get() = recyclerView
}
