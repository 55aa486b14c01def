/*
 * Switches an "empty" view and a "loading" view based on two flags, hasContent and isDoneLoading.
 * setContentAvailable only records a flag. Visibility changes only on the next setSpinnerState
 * call, so content should be reported before setSpinnerState(true) for it to show.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import android.content.Context
import android.util.Log
import android.view.View

/**
 *
 *
 * StreamlineBaseTarget: Class for supporting the most common DataFlowTarget use-cases for the
 * Streamline library, using Views for the "loading" state display and the "empty" state display.
 *
 */
abstract class StreamlineBaseTarget<T>(context: Context,
                                       empty: View = View(context),
                                       loading: View = View(context)) : StreamlineFlowTarget<T> {

    var empty: View = empty
    var loading: View = loading
    protected var hasContent: Boolean = false
    protected var isDoneLoading: Boolean = false

    protected open fun showEmpty() {
        // Example: done with no content shows the empty view. While still loading, the loading
        // view shows whatever hasContent is.
        if (isDoneLoading && !hasContent) {
            empty.setVisibility(View.VISIBLE)
            loading.setVisibility(View.INVISIBLE)
        } else {
            empty.setVisibility(View.INVISIBLE)
            loading.setVisibility(View.VISIBLE)
        }

        empty.invalidate()
        loading.invalidate()

        Log.e(javaClass.simpleName,
                "showEmpty() called with isDoneLoading [$isDoneLoading], and hasContent [$hasContent]")
    }

    /**
     * Hides both views, leaving the content area underneath visible.
     */
    protected open fun showContent() {
        empty.setVisibility(View.INVISIBLE)
        loading.setVisibility(View.INVISIBLE)

        empty.invalidate()
        loading.invalidate()

        Log.e(javaClass.simpleName,
                "showContent() called with isDoneLoading [$isDoneLoading], and hasContent [$hasContent]")
    }

    override fun setSpinnerState(isDoneLoading: Boolean) {
        // The StreamlineFlowTarget default does nothing, so this call has no effect unless another
        // supertype overrides it.
        super.setSpinnerState(isDoneLoading)

        this.isDoneLoading = isDoneLoading
        if (isDoneLoading && hasContent) {
            showContent()
        } else {
            showEmpty()
        }
    }

    override fun setContentAvailable(hasContent: Boolean) {
        // Does not redraw by itself; the next setSpinnerState applies it.
        this.hasContent = hasContent
    }

}
