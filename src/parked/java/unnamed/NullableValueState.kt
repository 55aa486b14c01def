/*
 * Compose modifier element carrying an optional key, whose equality and hash depend only on that
 * key. create builds a node from the key, and update pushes a new key onto the existing node.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

internal class NullableValueState(
    val value: ElementKey?
) : ModifierNodeElement<NullableValueNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableValueState) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return (value)?.hashCode() ?: 0
    }

    override fun create(): NullableValueNode = NullableValueNode(value, 1, null)

    override fun update(node: NullableValueNode) {
        node.updateValue(value)
    }
}
