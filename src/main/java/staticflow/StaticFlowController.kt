package staticflow

import flow.FlowControl

/** Delivers one value that does not change. */
class StaticFlowController(private val value: Any?) : FlowControl() {
    override fun start() = deliver(value)
}
