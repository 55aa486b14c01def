/*
 * Keeps at most one row per view type in a TreeMap ordered by key and shows those rows in the
 * RecyclerView through the inner adapter. The binder map, and optionally the item mapper, are set
 * before start(). After that, setRow and removeRow change the map, redraw the whole list and show
 * or hide the empty view.
 */
package dataflow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import mapping.ItemMapperAdapter
import java.util.TreeMap

/**
 * Shows rows in a RecyclerView: one row per view type, in the order of their keys, each drawn by
 * the binder of its type. Flows set and remove rows as their values come in; the empty view shows
 * while there are none.
 */
class DataFlowRecyclerController(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val reverseLayout: Boolean,
) {
    var emptyView: View? = null
    var errorView: View? = null
    var loadingView: View? = null

    private var itemMapper: ItemMapperAdapter? = null
    private var binderMap = ViewBinderMapBuilder.ViewBinderMap(emptyMap())
    /**
     * Keys come from keyOf, so list order follows key order. For example, with an ItemKeyMapper of
     * step 10, view types 3 and 1 get keys 30 and 10, so type 1 is drawn first.
     */
    private val rows = TreeMap<Long, Row>()
    private val adapter = RowAdapter()

    private class Row(val viewType: Int, val value: Any?)

    fun setItemMapper(mapper: ItemMapperAdapter) {
        itemMapper = mapper
    }

    fun setViewBinderMap(map: ViewBinderMapBuilder.ViewBinderMap) {
        binderMap = map
    }

    fun start() {
        // With reverseLayout the first row sits at the bottom end instead of the top.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, reverseLayout)
        recyclerView.adapter = adapter
        // start hides the error and loading views, and nothing here shows them again.
        errorView?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        updateEmptyView()
    }

    /** Shows (or updates) the row of [viewType] with [value]. */
    fun setRow(viewType: Int, value: Any?) {
        // A type with no binder is never stored, so onCreateViewHolder always finds a binder for
        // each stored row.
        if (binderMap[viewType] == null) {
            return
        }
        // A view type always maps to the same key, so setting it again replaces its row instead of
        // adding a second one.
        rows[keyOf(viewType)] = Row(viewType, value)
        adapter.notifyDataSetChanged()
        updateEmptyView()
    }

    fun removeRow(viewType: Int) {
        if (rows.remove(keyOf(viewType)) != null) {
            adapter.notifyDataSetChanged()
            updateEmptyView()
        }
    }

    val rowCount: Int
        get() = rows.size

    /**
     * Without an item mapper, the key is simply the view type widened to Long.
     */
    private fun keyOf(viewType: Int): Long = itemMapper?.itemId(viewType) ?: viewType.toLong()

    private fun updateEmptyView() {
        emptyView?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }

    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        /**
         * elementAt walks the sorted values from the start, so position n is the row with the n-th
         * smallest key.
         */
        override fun getItemViewType(position: Int): Int = rows.values.elementAt(position).viewType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(binderMap[viewType]!!.createView(parent)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows.values.elementAt(position)
            binderMap[row.viewType]?.bind(holder.itemView, row.value)
        }
    }
}
