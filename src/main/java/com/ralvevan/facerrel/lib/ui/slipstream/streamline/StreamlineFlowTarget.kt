package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget

/**
 *
 *
 * StreamlineFlowTarget: Interface extension for DataFlowTarget to cover basic data-loading support
 * when using the Streamline library.
 *
 */
interface StreamlineFlowTarget<T> : DataFlowTarget<T> {

    /**
     * Method that will be called upon initializing a DataFlowHost.
     */
    fun initialize()

    /**
     *
     * Method that will be called when all data fetching is complete for any of the DataFlowControllers
     * in the given DataFlowHost.
     *
     * @param wasSuccessful - If `true`, at least one of the DataFlowController instances delivered
     * successfully.
     */
    fun onLoadComplete(wasSuccessful: Boolean)

    /**
     * Method that will be called when all data fetching is started for any of the DataFlowControllers
     * in the given DataFlowHost.
     */
    fun onLoadStarted()

    /**
     * Method that will be called when all data fetching is restarted for any of the DataFlowControllers
     * in the given DataFlowHost.
     */
    fun onLoadRestarted()

    /**
     * Method that will be called when the current StreamlineFlowTarget instance will no longer be
     * required, and any necesary work needed to unbind from objects like the Views, etc, so that
     * it can be safely GCed should be done here.
     */
    fun shutdown()

    /**
     * Method that will be called after a DataFlowHost has been initialized and completed a load cycle
     * to notify whether or not there is content to display.
     *
     * @param hasContent - If `true`, the DataFlowHost successfully loaded content and it is
     * available to display.
     */
    fun setContentAvailable(hasContent: Boolean)

    /**
     * Default no-op, so targets without a spinner need not implement it. StreamlineBaseTarget
     * calls this through super before it updates its own views.
     */
    override fun setSpinnerState(isDoneLoading: Boolean) {}
}
