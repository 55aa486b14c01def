package unnamed

/**
 * Registers this node with its [requester] while attached, when the requester is a
 * [BringIntoViewRequesterImpl].
 */
class BringIntoViewRequesterNode : Modifier.Node() {
    lateinit var requester: BringIntoViewRequester

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        // The lateinit requester must be set before attach or this read throws; writing it back at
        // the end keeps the same value.
        val requester = this.requester
        // Drop any earlier registration before registering again
        if (requester is BringIntoViewRequesterImpl) {
            requester.a.remove(this)
        }
        if (requester is BringIntoViewRequesterImpl) {
            requester.a.add(this)
        }
        this.requester = requester
    }

    /**
     * Unregisters so the requester's collection never keeps a detached node.
     */
    override fun onDetach() {
        val requester = this.requester
        if (requester is BringIntoViewRequesterImpl) {
            requester.a.remove(this)
        }
    }
}
