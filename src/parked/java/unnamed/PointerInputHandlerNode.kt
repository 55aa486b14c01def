/*
 * Forwards pointer frames and render calls to a suspending pointer input that is created at
 * construction. When interceptsEvents is true, it also adds a second handler the first time a
 * change of type 2 arrives after attach. That second handler awaits pointer events with a
 * forwarding block built from the view configuration scroller and the pointer channel. Each frame
 * goes to the fixed delegate first and then to the lazy one, if it exists.
 */
package unnamed

import android.view.ViewConfiguration

import androidx.compose.ui.input.pointer.PointerInputEventHandler

import kotlin.coroutines.coroutineContext

class PointerInputHandlerNode(
    var state: InteropViewState,
    var predicate: (PackedVector) -> Boolean,
    var interceptsEvents: Boolean
) : BaseViewModel(), FrameListener, Stateful {
    var viewConfiguration: ViewConfigurationScroller? = null

    /** Created lazily in [onFrame] once a matching pointer change is seen. */
    var delegate: FrameListener? = null

    val hoverHandler = HoverEventHandler(this)

    val pointerChannel: EventChannel = ChannelFactory.create(Int.MAX_VALUE)

    val delegateNode: SuspendingPointerInput

    init {
        val node = PointerInputNodes.create(InteropInputHandler(this))
        addDelegate(node)
        delegateNode = node
    }

    /**
     * The lazy delegate can only be created after this has run, because onFrame needs a non-null
     * viewConfiguration.
     */
    override fun onAttach() {
        viewConfiguration = ViewConfigurationScroller(
            ViewConfiguration.get(NodeViews.requireView(this).context)
        )
    }

    override fun onFrame(ga: PointerEventData, ia: PointerPass, l: Long) {
        val viewConfiguration = viewConfiguration

        if (interceptsEvents) {
            val changes = ga.changes
            for (i in 0 until changes.size) {
                if (changes[i].type == 2) {
                    // The delegate is created at most once; later type-2 changes find it non-null
                    // and skip this.
                    if (viewConfiguration != null && delegate == null) {
                        val node = PointerInputNodes.create(PointerInputEventHandler {
                            val channel = pointerChannel
                            val context = coroutineContext
                            awaitPointerEventScope(PointerForwardingBlock(context, viewConfiguration, channel, null))
                        })
                        addDelegate(node)
                        delegate = node
                    }
                    // The scan stops at the first type-2 change, whether or not a delegate was
                    // created.
                    break
                }
            }
        }

        delegateNode.onFrame(ga, ia, l)

        delegate?.onFrame(ga, ia, l)
    }

    override fun render() {
        delegateNode.render()
        delegate?.render()
    }
}
