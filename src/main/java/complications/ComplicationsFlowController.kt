package complications

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import flow.DataFlowController
import values.ValueFlowController

/**
 * The complication slots of the face that the watch renders; [moreIndicatorController] tells
 * how many slots there are beyond the first (null when none).
 */
class ComplicationsFlowController : DataFlowController() {

    val moreIndicatorController = ValueFlowController<String?>(null)

    override fun currentValue(): Any? {
        val slots: List<Any> = RenderEnvironment.getInstance().complicationManager.all ?: emptyList()
        moreIndicatorController.value = if (slots.size > 1) "+${slots.size - 1}" else null
        return slots.takeIf { it.isNotEmpty() }
    }
}
