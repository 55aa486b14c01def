/*
 * Modifier element that creates an OnSizeChangedNode for a size callback. Two elements are equal
 * only when they hold the very same callback instance. On update, the node gets the new callback
 * and previousSize is reset to Int.MIN_VALUE on both axes, a size no real layout reports.
 */
package unnamed

internal class OnSizeChangedModifier(val onSizeChanged: ((IntSize) -> Unit)) :
    ModifierNodeElement<OnSizeChangedNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? OnSizeChangedModifier ?: return false
        return onSizeChanged === otherModifier.onSizeChanged
    }

    override fun hashCode(): Int {
        return onSizeChanged.hashCode()
    }

    override fun create(): OnSizeChangedNode = OnSizeChangedNode(onSizeChanged)

    override fun update(node: OnSizeChangedNode) {
        node.onSizeChanged = onSizeChanged
        node.previousSize = IntSize(Int.MIN_VALUE, Int.MIN_VALUE)
    }
}
