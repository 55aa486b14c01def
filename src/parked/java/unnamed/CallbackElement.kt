/*
 * Modifier element that carries one callback into a CallbackNode: create builds the node with it,
 * and update writes the current callback into a node that already exists.
 */
package unnamed

internal class CallbackElement(
    val callback: (DismissableListener) -> Unit
) : BaseAdapterState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallbackElement) {
            return false
        }
        // Equality is by callback identity, so two elements built from distinct but equivalent
        // lambdas are unequal.
        return callback === other.callback
    }

    override fun create(): NodeModifier.Node {
        val callbackNode = CallbackNode(0)
        callbackNode.callback = callback
        return callbackNode
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun update(node: NodeModifier.Node) {
        (node as CallbackNode).callback = callback
    }
}
