package unnamed

import flow.FlowControl

/**
 * The flows of a screen that is no [flow.FlowFragment] (an activity's list): [start] asks
 * [addFlowControllers] for them anew and starts each, [stop] stops them.
 */
abstract class FlowSetupBase {

    private val flowControllers = ArrayList<FlowControl>()

    abstract fun addFlowControllers(flowControllers: ArrayList<FlowControl>)

    fun start() {
        stop()
        addFlowControllers(flowControllers)
        for (controller in flowControllers) {
            controller.start()
        }
    }

    fun stop() {
        for (controller in flowControllers) {
            controller.stop()
        }
        flowControllers.clear()
    }
}
