package com.ralvevan.facerrel.ui.activity

import flow.DataFlowController
import java.util.ArrayList

/**
 * Keeps a screen's flows: [start] asks [onFlowsChanged] for them anew and starts each, [resume]
 * hands their values on again, [destroy] stops and drops them.
 */
abstract class FlowListener {

    private val flowControllers = ArrayList<DataFlowController>()

    /** Fills [flowControllers] with the screen's flows, in the order they show. */
    abstract fun onFlowsChanged(flowControllers: ArrayList<DataFlowController>)

    @Synchronized
    fun start() {
        destroy()
        onFlowsChanged(flowControllers)
        for (controller in flowControllers) {
            controller.start()
        }
    }

    @Synchronized
    fun resume() {
        for (controller in flowControllers) {
            controller.resume()
        }
    }

    @Synchronized
    fun destroy() {
        for (controller in flowControllers) {
            controller.destroy()
        }
        flowControllers.clear()
    }
}
