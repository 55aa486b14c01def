package unnamed

import androidx.compose.ui.node.ModifierNodeElement

/**
 * A modifier element that hands [callback] to its node when the node is created
 * and whenever it is updated.
 */
internal class ListenerAction(
    val callback: (ListenerEvent) -> Unit
) : ModifierNodeElement<CallbackModifierNode>() {

    /**
     * Equality uses callback identity, so a new lambda instance counts as a change and triggers
     * update.
     */
    override fun equals(other: Any?): Boolean =
        this === other ||
                (other is ListenerAction && callback === other.callback)

    override fun hashCode(): Int =
        callback.hashCode()

    override fun create(): CallbackModifierNode =
        CallbackModifierNode(0).apply { onChanged = callback }

    override fun update(node: CallbackModifierNode) {
        node.onChanged = callback
    }
}
