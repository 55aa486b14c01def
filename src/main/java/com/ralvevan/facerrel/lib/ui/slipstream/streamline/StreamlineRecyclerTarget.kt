/*
 * Shows a stream of items in a RecyclerView driven by load lifecycle callbacks, using a
 * LinearLayoutManager built in init with vertical orientation by default. Each bindData appends
 * one item to the adapter. onLoadStarted empties the adapter at once, but onLoadRestarted only
 * sets a flag, so the old items stay on screen until clearOnBind runs on the next bindData or
 * onLoadComplete. That deferred clear saves the scroll state first, and onLoadComplete restores it
 * once the new items are in.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import android.os.Parcelable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import android.view.View

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.util.ContainerStrategy

/**
 * Basic [StreamlineBaseTarget] using a [RecyclerView] to display the incoming data.
 */
open class StreamlineRecyclerTarget<T> @JvmOverloads constructor(protected val context: Context, protected val recyclerView: RecyclerView, orientation: Int = LinearLayoutManager.VERTICAL) : StreamlineBaseTarget<T>(context) {

    /**
     * Scroll state captured just before a deferred clear; null when nothing is waiting to be
     * restored.
     */
    protected var savedState: Parcelable? = null
    /**
     * Set by onLoadRestarted and reset by clearOnBind, so each restart clears the adapter at most
     * once.
     */
    protected var shouldClearOnNextBind: Boolean = false
    protected var adapter: StreamlineRecyclerAdapter<T> = StreamlineRecyclerAdapter()
    var layoutManager: LinearLayoutManager

    init {
        recyclerView.adapter = adapter

        val layoutManager = LinearLayoutManager(context, orientation, false)
        recyclerView.layoutManager = layoutManager
        this.layoutManager = layoutManager
    }

    override fun initialize() {
        configureRecycler(recyclerView)
    }

    override fun shutdown() {

    }

    override fun onLoadStarted() {
        adapter.clear()

        setContentAvailable(false)
        setSpinnerState(false)

        Log.d(javaClass.simpleName, "onLoadStarted() called; adapter has been cleared.")
    }

    override fun onLoadRestarted() {
        shouldClearOnNextBind = true

        // Old items stay visible during a restart; only an already empty list is marked as having
        // no content, with isDoneLoading false.
        if (adapter.itemCount <= 0) {
            setContentAvailable(false)
            setSpinnerState(false)
        }

        Log.d(javaClass.simpleName, "onLoadRestarted() called, adapter item count is [${adapter.itemCount}]; the next bind will clear the adapter.")
    }

    override fun onLoadComplete(wasSuccessful: Boolean) {
        // Handles a restarted load that bound no data; without this call the previous items would
        // remain.
        clearOnBind()

        setSpinnerState(true)
        restoreState()

        Log.d(javaClass.simpleName, "onLoadComplete() called, adapter item count is [${adapter.itemCount}], hasContext is [${hasContent}]")
    }

    override fun setSpinnerState(isDoneLoading: Boolean) {
        super.setSpinnerState(isDoneLoading)
    }

    override fun bindData(data: T) {
        clearOnBind()
        adapter.add(data)
        setContentAvailable(true)

        Log.v(javaClass.simpleName, "bound data to the adapter [$data]")
    }

    fun removeItem(item: T) {
        adapter.remove(item)
        setContentAvailable(adapter.itemCount > 0)
        setSpinnerState(true)
    }

    /**
     * Example: after a restart with 5 items shown, the first bindData saves the scroll state,
     * drops those 5 and resets the flag before adding its item, so later binds only append.
     */
    protected fun clearOnBind() {
        if (shouldClearOnNextBind) {
            saveState()
            adapter.clear()
            setContentAvailable(false)
            shouldClearOnNextBind = false

            Log.d(javaClass.simpleName, ":: clearOnBind() CLEARED THE ADAPTER ::")
        }
    }

    override fun showEmpty() {
        super.showEmpty()
        recyclerView.visibility = View.INVISIBLE
        recyclerView.invalidate()

        Log.e(javaClass.simpleName, ":: RecyclerView [${recyclerView}] was HIDDEN with [${recyclerView.adapter?.itemCount ?: "null"}] entries. ::")
    }

    override fun showContent() {
        super.showContent()
        recyclerView.visibility = View.VISIBLE
        recyclerView.invalidate()

        Log.e(javaClass.simpleName, ":: RecyclerView [${recyclerView}] was SHOWN with [${recyclerView.adapter?.itemCount ?: "null"}] entries. ::")
    }

    protected fun saveState() {
        savedState = layoutManager.onSaveInstanceState()
    }

    protected fun restoreState() {
        // The saved state is applied once and then dropped, so later completions don't move the
        // list back.
        layoutManager?.let {
            savedState?.let {
                layoutManager.onRestoreInstanceState(savedState)
                savedState = null
            }
        }
    }

    /**
     * Reassigns the adapter and layout manager that init already set, keeping the RecyclerView
     * bound to this target's instances.
     */
    protected fun configureRecycler(recyclerView: RecyclerView) {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    fun setViewTransformer(transformer: ViewTransformer<in T>) {
        adapter.transformer = transformer
    }

    fun setContainerStrategy(container: ContainerStrategy<T>) {
        adapter.container = container
        adapter.notifyDataSetChanged()
    }
}
