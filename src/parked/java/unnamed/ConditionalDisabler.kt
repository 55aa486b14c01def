/*
 * Callback that disables a node only if it is currently enabled.
 */
package unnamed

object ConditionalDisabler : LambdaWithArity(1), (NodeCapabilities) -> Unit {
    override fun invoke(node: NodeCapabilities) {
        if (node.isEnabled()) {
            node.setEnabled(false)
        }
    }
}
