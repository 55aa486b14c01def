package com.ralvevan.facerrel.lib.ui.slipstream.streamline

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowController

/**
 *
 *
 * DataFlowHost: Class for managing the lifecycle of DataFlowController instances.
 *
 */
abstract class DataFlowHost {

    private val flowControllers = ArrayList<DataFlowController<*>>()

    @Synchronized
    fun startFlowControl() {
        // Existing controllers are destroyed and the list rebuilt first, so repeated starts never
        // pile up duplicates. The nested synchronized calls reuse this object's reentrant monitor.
        reinitializeFlowControl()
        for (controller in flowControllers) {
            controller.start()
        }
    }

    @Synchronized
    fun stopFlowControl() {
        for (controller in flowControllers) {
            controller.onDestroy()
        }
    }

    @Synchronized
    fun reload() {
        for (controller in flowControllers) {
            controller.restart()
        }
    }

    /**
     * This method should handle initialization of any `DataFlowController` implementations.
     *
     * Subclasses should add their `DataFlowController` implementations to the provided list.
     */
    abstract fun createFlowControllers(flowControllers: MutableList<DataFlowController<*>>)

    @Synchronized
    protected fun reinitializeFlowControl() {
        // Old controllers get onDestroy before the list is cleared. On the first call the list is
        // empty, so nothing happens here.
        stopFlowControl()
        clearAll()
        createFlowControllers(flowControllers)
        for (controller in flowControllers) {
            controller.onCreate()
        }
    }

    @Synchronized
    fun clearAll() {
        flowControllers.clear()
    }

}
