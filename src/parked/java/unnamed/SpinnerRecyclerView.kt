/*
 * Drives a RecyclerView as a list that fills during a load, switching visibility between the list,
 * a primary view and a secondary view. start() arms a one-shot save. The first addItem() or
 * setActive() after it saves the layout manager's scroll state and empties the old items, so a new
 * load replaces the previous list instead of appending to it. setActive() then restores that saved
 * state once and drops it. The inherited selected flag records whether items were added, and
 * setSpinnerState() uses it to choose which view is visible.
 */
package unnamed

import android.content.Context
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects

class SpinnerRecyclerView<T>(
    private val context: Context,
    private val recyclerView: RecyclerView,
    orientation: Int = 1
) : ViewHolderBase<T>() {

    /**
     * Orientation defaults to 1, which LinearLayoutManager treats as vertical; the layout is never
     * reversed.
     */
    private var layoutManager = LinearLayoutManager(context, orientation, false)
    /**
     * Scroll state kept from saveLayoutState() until setActive(); null means there is nothing to
     * restore.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * Set by start() and cleared by saveLayoutState(), so the save-and-clear runs at most once per
     * start.
     */
    private var pendingSave: Boolean = false
    private val adapter: ItemAdapter<T>

    init {
        primaryView = View(context)
        secondaryView = View(context)
        adapter = ItemAdapter(DefaultItemTransformer(), ItemList())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    // Once a load has started, keeps the scroll state and clears the old items.
    fun saveLayoutState() {
        if (pendingSave) {
            try {
                savedLayoutState = recyclerView.layoutManager?.onSaveInstanceState()
            } catch (ex: Throwable) {
                Log.w(SpinnerRecyclerView::class.java.simpleName, "Caught exception while attempting to save the layout manager state.", ex)
            }
            // Clearing happens even when saving threw, so the old list never carries over into a
            // new load.
            adapter.container.clear()
            adapter.notifyDataSetChanged()
            selected = false
            pendingSave = false
        }
    }

    fun setTransformer(transformer: ItemTransformer<in T>) {
        adapter.transformer = transformer
    }

    override fun start() {
        pendingSave = true
        // With no items the list is hidden, and because selected is false, setSpinnerState(false)
        // shows the secondary view.
        if (adapter.container.getCount() <= 0) {
            selected = false
            setSpinnerState(false)
        }
        adapter.container.getCount()
    }

    override fun addItem(item: T) {
        // Example: after start() with three old items, the first addItem leaves one item; a second
        // call appends to it, giving two.
        saveLayoutState()
        adapter.container.add(item)
        adapter.notifyDataSetChanged()
        selected = true
        Objects.toString(item)
    }

    override fun stop() {
        adapter.container.clear()
        adapter.notifyDataSetChanged()
        selected = false
        setSpinnerState(false)
    }

    override fun setActive(active: Boolean) {
        saveLayoutState()
        // If items were added since clearing, this shows the list; otherwise it shows the primary
        // view.
        setSpinnerState(true)
        try {
            recyclerView.layoutManager?.let { layoutManager -> savedLayoutState?.let { layoutManager.onRestoreInstanceState(it) } }
        } catch (ex: Throwable) {
            Log.w(SpinnerRecyclerView::class.java.simpleName, "Caught exception while attempting to restore the layout manager state.", ex)
        } finally {
            // Clearing the state in finally means it is restored at most once, even if restoring
            // threw.
            savedLayoutState = null
        }
        adapter.container.getCount()
    }

    override fun initialize() {
        recyclerView.run {
            adapter = this@SpinnerRecyclerView.adapter
            layoutManager = this@SpinnerRecyclerView.layoutManager
        }
    }

    // Active with items shows the list, active without items the primary view, otherwise the secondary view.
    override fun setSpinnerState(active: Boolean) {
        recyclerView.run {
            if (active && selected) {
                primaryView.visibility = View.INVISIBLE
                secondaryView.visibility = View.INVISIBLE
                primaryView.invalidate()
                secondaryView.invalidate()
                visibility = View.VISIBLE
                invalidate()
            }
            else if (active && !selected) {
                primaryView.visibility = View.VISIBLE
                secondaryView.visibility = View.INVISIBLE
                primaryView.invalidate()
                secondaryView.invalidate()
                visibility = View.INVISIBLE
                invalidate()
            } else {
                primaryView.visibility = View.INVISIBLE
                secondaryView.visibility = View.VISIBLE
                primaryView.invalidate()
                secondaryView.invalidate()
                visibility = View.INVISIBLE
                invalidate()
            }
        }
        val itemCount: Any = recyclerView.adapter?.itemCount ?: "null"
        Objects.toString(recyclerView)
        itemCount.toString()
    }

    override fun shutdown() {
    }
}
