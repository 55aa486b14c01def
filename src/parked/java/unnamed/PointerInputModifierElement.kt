/*
 * Describes a pointer-input modifier by two keys and an event handler, creates a PointerInputNode
 * from them and updates an existing node in place. update resets the node's handler state only
 * when a key or the handler's class changes. equals and hashCode cover the same three values.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerInputModifierElement(
    val key1: Any?,
    val key2: Any? = null,
    val eventHandler: PointerInputEventHandler,
) : ModifierElementBase() {
    override fun create(): Modifier2.ModifierNode = PointerInputNode(key1, key2, eventHandler)

    override fun update(node: Modifier2.ModifierNode) {
        val node = node as PointerInputNode
        val resetPointerInput = node.key1 != key1
        node.key1 = key1
        val resetPointerInputHandler = resetPointerInput || node.key2 != key2
        node.key2 = key2

        // Example: same keys with a new handler of the same class only swaps eventHandler, while a
        // changed key1 resets even when the class matches.
        if (node.eventHandler.javaClass != eventHandler.javaClass || resetPointerInputHandler) {
            node.resetPointerInputHandler()
        }
        node.eventHandler = eventHandler
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerInputModifierElement) return false
        if (key1 != other.key1) return false
        if (key2 != other.key2) return false
        // Handlers compare by identity, so distinct handler objects make elements unequal.
        if (eventHandler !== other.eventHandler) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key1?.hashCode() ?: 0
        result = 31 * result + (key2?.hashCode() ?: 0)
        result = 31 * 31 * result + eventHandler.hashCode()
        return result
    }
}
