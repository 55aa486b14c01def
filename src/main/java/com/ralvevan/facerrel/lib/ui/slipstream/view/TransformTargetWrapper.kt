/*
 * Lets a target of type O accept values of type I. Each bindData runs the value through the
 * subclass's transform on the calling thread and binds the result to output, while lifecycle and
 * content signals pass through unchanged.
 */
package com.ralvevan.facerrel.lib.ui.slipstream.view

import android.view.View

import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineBaseTarget
import com.ralvevan.facerrel.lib.ui.slipstream.streamline.StreamlineFlowTarget

/**
 * Convenience extension for {@link #StreamlineFlowTarget} which streamlines data processing.
 */
abstract class TransformTargetWrapper<I, O>(val output: StreamlineFlowTarget<O>) :
        StreamlineFlowTarget<I> {

    /**
     * Only applies when output is a StreamlineBaseTarget; any other output ignores the empty and
     * loading views.
     */
    fun setEmptyView(view: View) {
        (output as? StreamlineBaseTarget<*>)?.empty = view
    }

    fun setLoadingView(view: View) {
        (output as? StreamlineBaseTarget<*>)?.loading = view
    }

    override fun initialize() = output.initialize()

    override fun shutdown() = output.shutdown()

    override fun onLoadStarted() = output.onLoadStarted()

    override fun onLoadRestarted() = output.onLoadRestarted()

    override fun onLoadComplete(wasSuccessful: Boolean) = output.onLoadComplete(wasSuccessful)

    override fun setContentAvailable(hasContent: Boolean) = output.setContentAvailable(hasContent)

    abstract fun transform(data: I): O

    override fun bindData(data: I) = output.bindData(transform(data))

}
