/*
 * Node holder whose equality and hash depend only on state; g creates a StateNode carrying it, and
 * i updates an existing node.
 */
package unnamed

private class StateHolderNode(
    val state: ItemKey,
    callback: NoOpCallback
) : AL1<StateNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StateHolderNode) {
            return false
        }
        return other.state == state
    }

    override fun g(): StateNode {
        val node = StateNode()
        node.state = state
        return node
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun i(node: StateNode) {
        // An equal state leaves the node untouched, so onStateChanged runs only on a real change.
        if (state != node.state) {
            node.state = state
            node.onStateChanged()
        }
    }
}
