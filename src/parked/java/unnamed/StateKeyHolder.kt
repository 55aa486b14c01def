/*
 * Modifier element that makes a StateKeyNode holding the stateKey callback, plus a child node
 * reading node.callback at call time, so update can swap the callback in place; equality by
 * stateKey identity decides whether Compose updates the node.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class StateKeyHolder(val stateKey: OnCreateCallback) : ModifierNodeElement<StateKeyNode>() {
    override fun create(): StateKeyNode {
        return StateKeyNode(0).also { node ->
            node.callback = stateKey

            node.attachChild(StateKeyChildNode { node.callback })
        }
    }

    override fun update(node: StateKeyNode) {
        node.callback = stateKey
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is StateKeyHolder) {
            return false
        }

        if (stateKey !== other.stateKey) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return stateKey.hashCode()
    }
}
