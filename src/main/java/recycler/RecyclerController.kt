package recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import filters.ItemFilter
import java.util.TreeMap

/**
 * Shows sections of items in a RecyclerView, each section one view type (in view type order),
 * each item drawn by its type's transformer; the filter drops items that are not shown.
 */
class RecyclerController(
    @Suppress("UNUSED_PARAMETER") context: Context,
    private val recyclerView: RecyclerView,
    private val hasStableIds: Boolean,
) {
    private var filter: ItemFilter? = null
    private var registry: TransformerRegistry? = null
    private val sections = TreeMap<Int, List<Any?>>()
    private val adapter = ItemAdapter()

    private class Row(val viewType: Int, val item: Any?)

    private var rows: List<Row> = emptyList()

    /** Shown while no section holds items yet. */
    var placeholderView: View? = null

    /** Shown when a section's data could not be had and the list is empty. */
    var errorView: View? = null

    fun setFilter(filter: ItemFilter) {
        this.filter = filter
    }

    fun setRegistry(registry: TransformerRegistry) {
        this.registry = registry
    }

    fun initialize() {
        adapter.setHasStableIds(hasStableIds)
        recyclerView.adapter = adapter
    }

    /** Puts [items] in the section of [viewType], in place of what it held. */
    fun setSection(viewType: Int, items: List<Any?>) {
        val shown = filter?.let { f -> items.filter { f.accepts(it) } } ?: items
        sections[viewType] = shown
        rows = sections.flatMap { (type, list) -> list.map { Row(type, it) } }
        adapter.notifyDataSetChanged()
        placeholderView?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        errorView?.visibility = View.GONE
    }

    /** A section's data could not be had: the error view shows in place of an empty list. */
    fun showError() {
        if (rows.isEmpty()) {
            placeholderView?.visibility = View.GONE
            errorView?.visibility = View.VISIBLE
        }
    }

    val itemCount: Int
        get() = rows.size

    private inner class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = rows[position].viewType

        override fun getItemId(position: Int): Long =
            (rows[position].viewType.toLong() shl 32) + (rows[position].item?.hashCode() ?: 0)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val transformer = registry?.transformerFor(viewType)
                ?: throw IllegalStateException("No transformer for view type $viewType")
            return object : RecyclerView.ViewHolder(transformer.create(parent)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            registry?.transformerFor(row.viewType)?.bind(holder.itemView, row.item)
        }
    }
}
