/*
 * Routes pointer events to a base suspending pointer-input node and, once a type-2 pointer shows
 * up with reset enabled, to a second tracking node. The base node is built and delegated in init,
 * while onAttach reads touch slop from the view's ViewConfiguration, which the tracking node
 * needs, so that node cannot appear before attach. Both nodes get every event and cancellation in
 * the same order.
 */
package unnamed

import android.view.ViewConfiguration
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.coroutines.coroutineContext

class PointerInputNode(
    var pointerInputHandler: PointerInputHandler,
    var eventFilter: (PointerEventInfo) -> Boolean,
    var resetPointerInputHandler: Boolean
) : DelegatingNode(), PointerInputModifierNode, CompositionLocalConsumerModifierNode {
    val pointerHandler = PointerHandler(this, 10)
    var touchSlopConfig: TouchSlopConfig? = null
    var suspendingModifier: PointerInputModifierNode? = null
    val channel = Channel<Any>(capacity = Int.MAX_VALUE)
    val basePointerInputNode: SuspendingPointerInputModifierNode

    init {
        val node = PointerInputModifiers.pointerInput(NodePointerInputHandler(this))
        delegate(node)
        basePointerInputNode = node
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        val touchSlopConfig = this.touchSlopConfig
        if (resetPointerInputHandler) {
            // Pointer type 2 starts the extra suspending input handling
            if (pointerEvent.changes.any { it.type == 2 }) {
                // Created at most once: later type-2 events find suspendingModifier set and skip
                // this, and nothing is created until onAttach has filled touchSlopConfig.
                if (touchSlopConfig != null && suspendingModifier == null) {
                    val suspendingModifier = PointerInputModifiers.pointerInput(PointerInputEventHandler {
                        // Captures the handler coroutine's context before entering the event scope
                        // so trackPointerInput receives it.
                        val context = coroutineContext
                        awaitPointerEventScope {
                            trackPointerInput(context, touchSlopConfig, channel)
                        }
                    })
                    delegate(suspendingModifier)
                    this.suspendingModifier = suspendingModifier
                }
            }
        }
        // The base node sees each event first, then the tracking node when one exists.
        basePointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
        suspendingModifier?.onPointerEvent(pointerEvent, pass, bounds)
    }

    override fun onAttach() {
        val context = requireView().context
        touchSlopConfig = TouchSlopConfig(ViewConfiguration.get(context))
    }

    override fun onCancelPointerInput() {
        basePointerInputNode.onCancelPointerInput()
        suspendingModifier?.onCancelPointerInput()
    }
}
