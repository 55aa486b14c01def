/*
 * A modifier element carrying an x/y offset, with rtlAware fixed at true. create builds a node
 * holding offsetX as width, offsetY as height and rtlAware as enabled. update copies the same
 * three values into an existing node. Equality, hashing and toString use those same three values.
 */
package unnamed

internal class OffsetElement(val offsetX: Float, val offsetY: Float, inspectorInfo: OffsetInspectorInfo) :
    ModifierElementBase<SizeModifierNode>() {

    val rtlAware: Boolean = true

    override fun create(): SizeModifierNode {
        val node = SizeModifierNode()
        node.width = offsetX
        node.height = offsetY
        node.enabled = rtlAware
        return node
    }

    override fun update(node: SizeModifierNode) {
        // Values are compared before they are overwritten, so a relayout is requested only when x,
        // y or rtlAware differs from the node's current state.
        if (!DpValues.equal(node.width, offsetX) || !DpValues.equal(node.height, offsetY) || node.enabled != rtlAware) {
            val content = NodeUtils.requireLayoutNode(node)
            content.requestRelayout(false)
        }
        node.width = offsetX
        node.height = offsetY
        node.enabled = rtlAware
    }

    override fun hashCode(): Int {
        // Combines offsetX's hash times 31 with offsetY through FloatHashing, then adds rtlAware's
        // hash.
        return rtlAware.hashCode() + FloatHashing.combine(offsetY, offsetX.hashCode() * 31, 31)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? OffsetElement
        if (element == null) return false
        // Floats are compared with DpValues.equal, matching the check update uses to decide on
        // relayout.
        return DpValues.equal(offsetX, element.offsetX) && DpValues.equal(offsetY, element.offsetY) && rtlAware == element.rtlAware
    }

    override fun toString(): String {
        val sb = StringBuilder("OffsetModifierElement(x=")
        sb.append(DpValues.describe(offsetX))
        sb.append(", y=")
        sb.append(DpValues.describe(offsetY))
        sb.append(", rtlAware=")
        return StringBuilders.appendClosing(sb, rtlAware, ')')
    }
}
