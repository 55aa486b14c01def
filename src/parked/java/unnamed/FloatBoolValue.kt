/*
 * Compose modifier element that carries a float and an enabled flag into a FloatBoolNode, creating
 * the node once and copying both fields onto it on update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

class FloatBoolValue(
    val value: Float,
    val enabled: Boolean
) : ModifierNodeElement<FloatBoolNode>() {
    /**
     * Equality covers both fields so Compose can tell whether an existing node needs update.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? FloatBoolValue ?: return false
        return value == otherElement.value && enabled == otherElement.enabled
    }

    override fun hashCode(): Int {
        return value.hashCode() * 31 + enabled.hashCode()
    }

    override fun create(): FloatBoolNode {
        return FloatBoolNode().also {
            it.value = this@FloatBoolValue.value
            it.enabled = this@FloatBoolValue.enabled
        }
    }

    override fun update(node: FloatBoolNode) {
        node.apply {
            value = this@FloatBoolValue.value
            enabled = this@FloatBoolValue.enabled
        }
    }
}
