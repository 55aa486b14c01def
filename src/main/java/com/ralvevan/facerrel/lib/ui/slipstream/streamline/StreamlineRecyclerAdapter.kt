/*
 * Passes storage to a ContainerStrategy and view creation, binding and view type to a
 * ViewTransformer. getItemCount, getItemAtPosition and every mutator go through the container.
 * Each mutator then calls notifyDataSetChanged, so the whole list is rebound after any single
 * change. By default nothing renders, because EmptyViewTransformer gives empty holders.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.ViewGroup

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.util.ContainerStrategy
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.util.SimpleContainerStrategy

/**
 *
 *
 * StreamlineRecyclerAdapter: Class for managing and providing data to a RecyclerView, which is
 * abstracted with ViewTransformer instances to determine view structure for incoming data objects.
 *
 * @param <T> - The data type being represented in this adapter.
 */
@Suppress("UNCHECKED_CAST")
open class StreamlineRecyclerAdapter<T>(transformer: ViewTransformer<in T> = EmptyViewTransformer() as ViewTransformer<in T>,
                                        container: ContainerStrategy<T> = SimpleContainerStrategy())
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaceable at any time, but assigning it does not notify the RecyclerView by itself.
     */
    var transformer: ViewTransformer<in T> = transformer
    var container: ContainerStrategy<T>

    init {
        this.container = container
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context? = parent?.context
        // Throws IllegalArgumentException when the parent has no context.
        if (context != null) {
            return transformer.create(context, parent, viewType)
        } else {
            throw IllegalArgumentException("Attempted to create a ViewHolder without passing a context.")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty holders are never bound, so empty rows skip the container lookup.
        if (holder == null || holder is EmptyViewHolder) {
            return
        }

        // A failing bind is logged, and the row keeps whatever it last showed.
        try {
            transformer.bind(holder, getItemAtPosition(position))
        } catch (ex: Exception) {
            Log.w(javaClass.simpleName, "Failed to bind data due to Exception; skipping.", ex)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Any Throwable, including a bad index from the container, maps the row to
        // VIEW_TYPE_EMPTY.
        try {
            return transformer.getItemViewType(getItemAtPosition(position))
        } catch (ee: Throwable) {
            Log.w(javaClass.simpleName, "Failed to retrieve item type due to Exception; aborting.", ee)
        }

        return ViewTransformer.VIEW_TYPE_EMPTY
    }

    override fun getItemCount(): Int {
        return container.getCount()
    }

    /**
     * Final, so bind and view-type lookups always read the same container.
     */
    final fun getItemAtPosition(position: Int): T {
        return container.getItemAtPosition(position)
    }

    fun clear() {
        container.clear()
        notifyDataSetChanged()
    }

    fun add(item: T) {
        container.add(item)
        notifyDataSetChanged()
    }

    /**
     * How position is treated is up to the container strategy.
     */
    fun add(item: T, position: Int) {
        container.add(item, position)
        notifyDataSetChanged()
    }

    fun addAll(collection: Collection<T>) {
        container.addAll(collection)
        notifyDataSetChanged()
    }

    /**
     * Removes by value, whereas remove(position) below removes by index.
     */
    fun remove(item: T) {
        container.remove(item)
        notifyDataSetChanged()
    }

    fun remove(position: Int) {
        container.removeAt(position)
        notifyDataSetChanged()
    }

}
