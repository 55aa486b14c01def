package flow

import androidx.fragment.app.Fragment

/**
 * A fragment whose list is filled by flows: [startFlows] asks [createFlowControllers] for them
 * anew and starts each, [resumeFlows] has them deliver again, and they stop with the fragment.
 */
abstract class FlowFragment : Fragment() {

    private val flowControls = ArrayList<FlowControl>()

    abstract fun createFlowControllers(list: MutableList<FlowControl>)

    fun startFlows() {
        stopFlows()
        createFlowControllers(flowControls)
        for (control in flowControls) {
            control.start()
        }
    }

    fun resumeFlows() {
        for (control in flowControls) {
            control.resume()
        }
    }

    private fun stopFlows() {
        for (control in flowControls) {
            control.stop()
        }
        flowControls.clear()
    }

    override fun onStop() {
        super.onStop()
        stopFlows()
    }
}
