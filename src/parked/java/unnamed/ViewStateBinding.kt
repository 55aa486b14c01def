/*
 * Binds the node to its view's window-insets holder while attached: on attach it counts itself as
 * an accessor and retargets to what stateFactory builds from the holder; on detach it drops its
 * count.
 */
package unnamed

/**
 * ViewStateBinding binds the [WindowInsetsHolder] of the node's view while the node is attached.
 */
class ViewStateBinding : InsetsNode {

    var boundState: WindowInsetsHolder? = null

    /**
     * Must be set before onAttach runs, or reading it throws.
     */
    lateinit var stateFactory: (WindowInsetsHolder) -> IntrinsicSizeMeasurer

    // Not supported; always throws.
    constructor() : this(throw NullPointerException())

    constructor(initialTarget: IntrinsicSizeMeasurer) : super(initialTarget)

    override fun onAttach() {
        val view = NodeViews.requireView(this)
        boundState = WindowInsetsHolder.current(view).also { it.incrementAccessors(view) }.let {
            stateFactory(it).apply {
                // Only a new target triggers onTargetChanged.
                if (this != target) {
                    target = this
                    onTargetChanged()
                }
            }
            it
        }

        super.onAttach()
    }

    override fun onDetach() {
        val view = NodeViews.requireView(this)
        boundState?.apply {
            accessors--
            if (accessors == 0) {
                ViewCompat.Api21Impl.setOnApplyWindowInsetsListener(view, null)
                ViewCompat.setWindowInsetsAnimationCallback(view, null)
                view.removeOnAttachStateChangeListener(insetsListener)
            }
        }

        super.onDetach()
    }
}
